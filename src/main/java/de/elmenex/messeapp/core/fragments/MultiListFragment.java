/*
 * Shows one or more lists, each described by a numbered bundle in the arguments, inside the layout
 * whose id comes under layoutResId. With exactly one bundle, or when every list's query is empty,
 * the inline views are hidden and the first bundle is shown by a child ListFragment in
 * wrapper_list. Otherwise each list is built inline. Every section after the first gets a new
 * caption and a clone of the list container below the previous ones, and embeddedList and
 * embeddedListCaption move on to these new views.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListBuilderFactory;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.LinkedList;
import java.util.List;

public class MultiListFragment extends Fragment {

    /**
     * Keys run "listBundle0", "listBundle1", and so on.
     */
    public static final String LIST_BUNDLE_KEY_FORMAT = "listBundle%d";
    public static final String LAYOUT_RES_ID_KEY = "layoutResId";


    private final ListBuilderFactory listAdapter = new ListBuilderFactory();

    private View rootView;

    private View scrollWrapper;

    private View wrapperView;

    private LinearLayout embeddedList;

    private TextView embeddedListCaption;

    /**
     * True until the first section is added; each later section first gets its own header and
     * container.
     */
    private boolean firstSection;

    private LayoutInflater layoutInflater;

    public MultiListFragment() {
        super();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        layoutInflater = inflater;
        final Bundle args = getArguments();
        final int layoutResId = args.getInt(LAYOUT_RES_ID_KEY);
        rootView = inflater.inflate(layoutResId, container, false);
        scrollWrapper = rootView.findViewById(ViewIds.wrapper_scroll);
        wrapperView = rootView.findViewById(ViewIds.wrapper_view);
        firstSection = true;
        // Views must be bound before showLists, which reads and moves embeddedList and
        // embeddedListCaption.
        bindViews();
        showLists(readListBundles(args));
        return rootView;
    }

    private void bindViews() {
        embeddedList = (LinearLayout) wrapperView.findViewById(ViewIds.embeddedList);
        embeddedListCaption = (TextView) wrapperView.findViewById(ViewIds.embeddedListCaption);
    }

    private List readListBundles(final Bundle args) {
        final List listBundles = new LinkedList();
        int num = 0;
        // Reading stops at the first missing key: with listBundle0 and listBundle2 but no
        // listBundle1, only one bundle is read.
        Bundle listBundle = args.getBundle(String.format(LIST_BUNDLE_KEY_FORMAT, num));
        while (listBundle != null) {
            listBundles.add(listBundle);
            listBundle = args.getBundle(String.format(LIST_BUNDLE_KEY_FORMAT, ++num));
        }
        return listBundles;
    }

    private void showLists(final List listBundles) {
        // A single list skips the inline views entirely and is shown by a child ListFragment.
        if (listBundles.size() == 1) {
            embeddedListCaption.setVisibility(View.GONE);
            embeddedList.setVisibility(View.GONE);
            wrapperView.setVisibility(View.GONE);
            scrollWrapper.setVisibility(View.GONE);
            showSingleList((Bundle) listBundles.get(0));
        } else {
            boolean emptyResults = true;
            for (Object listBundle : listBundles) {
                if (!firstSection) {
                    addSubListHeader();
                }
                addList((Bundle) listBundle);
                // addList makes the caption visible only for a non-empty query, so its visibility
                // tells whether this section has results.
                if (embeddedListCaption.getVisibility() == View.VISIBLE) {
                    emptyResults = false;
                }
                firstSection = false;
            }
            // When every section is empty, the first bundle is shown as a child list instead; at
            // least one bundle is required, or get(0) throws.
            if (emptyResults) {
                embeddedListCaption.setVisibility(View.GONE);
                embeddedList.setVisibility(View.GONE);
                wrapperView.setVisibility(View.GONE);
                scrollWrapper.setVisibility(View.GONE);
                showSingleList((Bundle) listBundles.get(0));
            }
        }
    }

    private void addSubListHeader() {
        // The new caption goes after the current list, then embeddedList is replaced by the view
        // cloneViewAfter returns, so the next addList fills that new container.
        embeddedListCaption = (TextView) layoutInflater.inflate(Layouts.sublist_header, null);
        AppUtils.addViewAfter(embeddedListCaption, embeddedList, (ViewGroup) wrapperView);
        embeddedList = (LinearLayout) AppUtils.cloneViewAfter(embeddedList, embeddedListCaption, (ViewGroup) wrapperView);
    }

    private void addList(final Bundle listBundle) {
        final ListSettings listSettings = new ListSettings(listBundle);

        final MesseDatabase database = MesseDatabase.getInstance((Context) null);
        // Empty queries hide both the caption and the list, which showLists reads back.
        if (database.isQueryEmpty(listSettings.getSql())) {
            embeddedListCaption.setVisibility(View.GONE);
            embeddedList.setVisibility(View.GONE);
        } else {
            embeddedListCaption.setVisibility(View.VISIBLE);
            embeddedList.setVisibility(View.VISIBLE);
            embeddedListCaption.setText(listSettings.getListTitle());
            listAdapter.createBuilder(new ListSettings(listBundle), embeddedList, this);
        }
    }

    private void showSingleList(final Bundle listBundle) {
        final ListFragment listFragment = new ListFragment();
        listFragment.setArguments(listBundle);
        getChildFragmentManager().beginTransaction()
                .add(ViewIds.wrapper_list, listFragment)
                .commit();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        /** WORKAROUND_FOR_BUG_19917 */
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
