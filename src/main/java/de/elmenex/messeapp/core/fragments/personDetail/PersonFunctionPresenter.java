/*
 * Shows the person's function text in its own block, which is inflated and appended to the parent
 * at construction. bind hides the block when the text is blank and otherwise writes the text into
 * it.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class PersonFunctionPresenter {

    private Person person;

    private LinearLayout view;

    private TextView functionView;

    public PersonFunctionPresenter(Person person, LinearLayout parent) {
        this.person = person;

        createView(parent);
    }

    private void createView(LinearLayout parent) {
        LayoutInflater inflater = AppUtils.getLayoutInflater();
        view = (LinearLayout) inflater.inflate(Layouts.person_detail_block_function, parent, false);
        parent.addView(view);
    }

    public View getView() {
        return view;
    }

    public void bind() {
        if (AppUtils.isBlank(person.function)) {
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);

            // The text view is looked up only on the visible path, so functionView stays null
            // while the block is hidden.
            functionView = (TextView) view.findViewById(ViewIds.tvDetailFunction);

            functionView.setText(person.function);
        }
    }

}
