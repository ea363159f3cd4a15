/*
 * Builds the contact block of a person's detail page: the constructor inflates the block and
 * appends it to the parent, and bind then fills it. bind swaps the phone, email and web value
 * views for fresh TextViews, sets link masks on them, writes the person's values and removes each
 * row whose value is null or blank. If no rows remain, the whole block is hidden. Any exception
 * during bind is logged and leaves the block partly filled.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class PersonContactPresenter {

    static final String TAG = "PersonContactPresenter";;

    private Person person;

    private View view;
    private TextView phoneView;
    private TextView faxView;
    private TextView emailView;
    private TextView webView;

    public PersonContactPresenter(Person person, LinearLayout parent) {
        this.person = person;

        createView(parent);
    }

    private void createView(LinearLayout parent) {
        LayoutInflater inflater = AppUtils.getLayoutInflater();
        // Inflated without attaching and then added explicitly, so the block goes to the end of
        // the parent, after any blocks created earlier.
        view = inflater.inflate(Layouts.person_detail_block_contact, parent, false);
        parent.addView(view);
    }

    public View getView() {
        return view;
    }

    public void bind() {
        try {
            findViews();

            // The masks must be set before fillValues, because TextView applies its auto-link mask
            // when text is set; with the order reversed the values would stay plain text.
            setLinkMasks();
            fillValues();
        }
        catch (Exception e) {
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    private void findViews() {
        phoneView = replaceWithAutoLinkView((TextView)view.findViewById(ViewIds.tvDetailPhoneValue));
        // The fax view keeps its inflated TextView and gets no link mask.
        faxView = (TextView)view.findViewById(ViewIds.tvDetailFaxValue);
        emailView = replaceWithAutoLinkView((TextView)view.findViewById(ViewIds.tvDetailEmailValue));
        webView = replaceWithAutoLinkView((TextView)view.findViewById(ViewIds.tvDetailWebValue));
    }

    /**
     * Tauscht die übergebene View gegen eine neue TextView mit gleichen LayoutParams aus
     */
    private TextView replaceWithAutoLinkView(TextView view) {
        // View entfernen, Position merken
        ViewGroup parent = (ViewGroup)view.getParent();
        // The old view's index is kept so the replacement sits in the same slot and the row order
        // is preserved.
        int index = parent.indexOfChild(view);
        parent.removeView(view);

        // neue View mit den gleichen LayoutParams erzeugen und an die richtige Position setzen
        TextView newView = new TextView(ActivityHolder.getContext());
        // Only the layout params carry over; text style and other attributes set in the layout on
        // the old view are not copied.
        newView.setLayoutParams(view.getLayoutParams());
        parent.addView(newView, index);

        return newView;
    }

    private void fillValues() {
        // Werte in die Felder schreiben
        phoneView.setText(person.phone);
        faxView.setText(person.fax);
        emailView.setText(person.email);
        webView.setText(person.website);

        // Kontakt-Tablelayout auslesen
        TableLayout table = (TableLayout) view.findViewById(ViewIds.tableLayoutContact);

        // Tabellenzeilen entfernen, wenn das zugehörige Feld leer ist
        hideEmptyRows(table);
    }

    /**
     * Entfernt Tabellenzeilen, wenn das zugehörige Feld leer ist
     */
    private void hideEmptyRows(TableLayout table) {
        // Null, empty and blank values all count as missing, and each missing field removes its
        // row from the table rather than just hiding it.
        if (AppUtils.isNullOrBlankText(person.phone)) {
            table.removeView(view.findViewById(ViewIds.phone_tablerow));
        }

        if (AppUtils.isNullOrBlankText(person.fax)) {
            table.removeView(view.findViewById(ViewIds.fax_tablerow));
        }

        if (AppUtils.isNullOrBlankText(person.email)) {
            table.removeView(view.findViewById(ViewIds.email_tablerow));
        }

        if (AppUtils.isNullOrBlankText(person.website)) {
            table.removeView(view.findViewById(ViewIds.url_tablerow));
        }

        // Falls komplette Tabelle leer ist, den ganzen Kontaktblock ausblenden
        if (table.getChildCount() == 0) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * LinkMasks auf den Feldern einrichten
     */
    private void setLinkMasks() {
        // Phone numbers get a link mask, but setLinksClickable is not called for them as it is for
        // web and email.
        phoneView.setAutoLinkMask(Linkify.PHONE_NUMBERS);

        enableWebLinks(webView);
        enableEmailLinks(emailView);
    }

    private void enableWebLinks(TextView textView) {
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setLinksClickable(true);
    }

    private void enableEmailLinks(TextView emailView) {
        emailView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        emailView.setLinksClickable(true);
    }

}
