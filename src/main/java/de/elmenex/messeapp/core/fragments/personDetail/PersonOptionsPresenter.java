/*
 * Drives the favorite and contact buttons on a person's detail page. bind wraps both buttons in
 * StatusView objects, registers this class for their clicks and draws their state from the shared
 * Person object. The fragment calls refresh, refreshFavorite or refreshContact after it changes
 * that object. A favorite click flips the flag here and leaves the database write to the fragment.
 * A contact click starts a contact insertion whose result comes back to the fragment's
 * onActivityResult.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.StatusView;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ContactUtils;

public class PersonOptionsPresenter implements View.OnClickListener {

    static final String TAG = "PersonOptionsPresenter";;

    private Person person;

    private PersonDetailFragment fragment;

    private View view;

    /**
     * Null until bind succeeds, so the refresh methods need bind to have run first.
     */
    private StatusView favoriteButton;

    private StatusView contactButton;

    public PersonOptionsPresenter(Person person, LinearLayout parent, PersonDetailFragment fragment) {
        this.person = person;
        this.fragment = fragment;
        createView(parent);
    }

    private void createView(LinearLayout parent) {
        LayoutInflater inflater = AppUtils.getLayoutInflater();
        view = inflater.inflate(Layouts.person_detail_block_options, parent, false);
        parent.addView(view);
    }

    public View getView() {
        return view;
    }

    public void bind() {
        try {
            // Button "Favorit" finden
            favoriteButton = new StatusView(ViewIds.fav_button_layout, ViewIds.fav_button_icon, ViewIds.fav_button_text, view);

            // Button "Kontakt" finden
            contactButton = new StatusView(ViewIds.addcontact_button_layout, ViewIds.addcontact_button_icon, ViewIds.addcontact_button_text, view);

            favoriteButton.bindClick(this);
            contactButton.bindClick(this);
            // With favorites disabled the title hides its star, and this button stands in for it.
            if(!AppConfig.getInstance().enableFavorites) {
                favoriteButton.setVisible(true);
            }
            refresh();
        }
        catch (Exception e) {
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    public void refresh() {
        refreshFavorite();
        refreshContact();
    }

    public void refreshFavorite() {
        // Each button gets its state plus a pair of icons and a pair of labels to choose from.
        favoriteButton.bindState(person.favorite,
                DrawableIds.ic_mini_favorite,  DrawableIds.ic_mini_favorite_no,
                StringResourceIds.btn_favorite_delete,  StringResourceIds.btn_favorite_add);
    }

    public void refreshContact() {
        boolean contact = hasContact();
        contactButton.bindState(contact,
                DrawableIds.ic_mini_contact, DrawableIds.ic_mini_contact_no,
                StringResourceIds.btn_contact_edit, StringResourceIds.btn_contact_add);
    }

    private boolean hasContact() {
        // Any non-null key counts, including the marker the fragment stores after a successful
        // contact insert.
        return person.contactLookupKey != null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The ids compared are the layout ids each StatusView was built with.
        if (id == ViewIds.fav_button_layout) {
            // Tracking runs before the flip because it reads the old state: clicking a
            // non-favorite logs FAVORITE_ADD, then the flag becomes true and toggleFavorite
            // persists true.
            trackFavoriteToggle();
            person.favorite = !person.favorite;
            fragment.toggleFavorite();
        }
        else if (id == ViewIds.addcontact_button_layout) {
            startContactPicker();
            trackContactAdd();
        }
    }

    public void startContactPicker() {
        // Uses the fragment's request code, which that fragment's onActivityResult handles to mark
        // the person as a contact.
        ContactUtils.insertVisitorContact(fragment, person, PersonDetailFragment.REQUEST_CONTACT);
    }

    private void trackContactAdd() {
        AnalyticsTracker.getInstance().trackEvent(ActionType.CONTACT_ADD, "personDetails_optionButtonContact",
                "exhibitor_" + person.firstName, 0L);
    }

    private void trackFavoriteToggle() {
        if (person.favorite) {
            AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_REMOVE, "personDetails_optionButtonFavorite",
                    "person_" + person.firstName + "_" + person.lastName, 0L);
        }
        else {
            AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_ADD, "personDetails_optionButtonFavorite",
                    "person_" + person.firstName + "_" + person.lastName, 0L);
        }
    }

}
