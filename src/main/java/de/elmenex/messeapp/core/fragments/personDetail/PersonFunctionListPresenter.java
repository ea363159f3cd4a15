/*
 * Renders one titled list per function inside a single inflated block. renderEntries walks the
 * ListSettings entries in order: the first entry uses the block's own caption and list views, and
 * each later entry clones the previous pair into a new one. renderEntry sets the title, hides a
 * pair whose query returns no rows, and otherwise hands the list view to the fragment's list
 * builder factory. An exception stops the loop, so later entries are not drawn.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.Iterator;
import java.util.List;

public class PersonFunctionListPresenter {

    private static final String TAG = "PersonFunctionListPresenter";

    private MesseDatabase database;

    private PersonDetailFragment fragment;

    private View view;

    private LinearLayout list;

    private ViewGroup container;

    private TextView caption;

    private List entries;

    /**
     * True only while the first entry is processed; renderEntries clears it after each renderEntry
     * call, which lets renderEntry tell the first entry apart.
     */
    private boolean first;

    /**
     * The entry currently being rendered, passed from renderEntries to renderEntry through this
     * field.
     */
    private ListSettings entry;

    public PersonFunctionListPresenter(LinearLayout parent, List entries, PersonDetailFragment fragment) {
        this.database = MesseDatabase.getInstance((Context) null);
        this.entries = entries;
        this.first = true;
        this.fragment = fragment;

        createView(parent);
    }

    private void createView(LinearLayout parent) {
        LayoutInflater inflater = AppUtils.getLayoutInflater();
        view = inflater.inflate(Layouts.detail_block_list, parent, false);
        parent.addView(view);
        container = parent;
    }

    public void renderEntries() {
        try {
            for (final Iterator iter = entries.iterator(); iter.hasNext();) {
                this.entry = (ListSettings) iter.next();
                // der erste Eintrag nutzt die vorhandenen Views, weitere Einträge klonen Überschrift und Liste
                if (first) {
                    findViews();
                } else {
                    // The new caption is cloned from the previous one and positioned against the
                    // current list, and the new list against the new caption, so the pairs chain
                    // in entry order.
                    caption = (TextView) AppUtils.cloneViewAfter(caption, this.list, (ViewGroup) this.view);

                    caption.setTextAppearance(((ViewGroup) this.view).getContext(), StyleIds.CsInfoTextPrompt);

                    int top = AppUtils.pxToDp(10.0F);
                    int bottom = AppUtils.pxToDp(1.0F);
                    caption.setPadding(0, top, 0, bottom);

                    list = (LinearLayout) AppUtils.cloneViewAfter(list, caption, (ViewGroup) this.view);
                }
                renderEntry();
                first = false;
            }
        }
        catch (Exception e) {
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    private void findViews() {
        list = (LinearLayout) view.findViewById(ViewIds.detailList);
        caption = (TextView) view.findViewById(ViewIds.detailListCaption);
    }

    private void renderEntry() {
        caption.setText(entry.getListTitle());

        String sql = entry.getSql();
        // Only an empty first entry hides the whole block, and a later non-empty entry makes it
        // visible again. For entries [empty, filled] the block goes GONE and then VISIBLE, with
        // only the second pair shown; for [filled, empty] only the second pair is hidden.
        if (database.isQueryEmpty(sql)) {
            caption.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            if (first) {
                // Liste leer - view nicht anzeigen
                view.setVisibility(View.GONE);
            }
        }
        else {
            view.setVisibility(View.VISIBLE);
            caption.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);

            fragment.functionListHelper.createBuilder(entry, list, fragment);
        }
    }

}
