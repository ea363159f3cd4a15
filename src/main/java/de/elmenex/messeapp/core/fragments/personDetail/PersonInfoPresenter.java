/*
 * Shows the person's info text with an optional heading. The block is inflated and appended at
 * construction. bind hides the block when the info text is blank; otherwise it fills in the text
 * and shows the heading only when one is set.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class PersonInfoPresenter {

    private Person person;

    private LinearLayout view;

    private TextView titleView;
    private TextView textView;

    public PersonInfoPresenter(Person person, LinearLayout parent) {
        this.person = person;

        createView(parent);
    }

    private void createView(LinearLayout parent) {
        LayoutInflater inflater = AppUtils.getLayoutInflater();
        view = (LinearLayout) inflater.inflate(Layouts.person_detail_block_info, parent, false);
        parent.addView(view);
    }

    public View getView() {
        return view;
    }

    public void bind() {
        if (AppUtils.isBlank(person.infoText)) {
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);

            titleView = (TextView) view.findViewById(ViewIds.personDetailinfoTitle);
            textView = (TextView) view.findViewById(ViewIds.personDetailInfoText);

            // The heading is hidden on its own, so a text without a heading still shows. Once
            // hidden, the heading is not made visible again by this method.
            if (AppUtils.isNullOrBlankText(person.infoTextTitle)) {
                titleView.setVisibility(View.GONE);
            }
            else {
                titleView.setText(person.infoTextTitle);
            }

            textView.setText(person.infoText);
        }
    }

}
