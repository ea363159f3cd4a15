/*
 * Shows several tabs, each holding one or more lists, inside a TabViewPagerFragment. This item is
 * also the pager source, creating one MultiListFragment per tab from the ListSettings kept in
 * memory, and it handles the menu callbacks for an optional profile action. Tab titles, the
 * selected tab and the favourites title go into the arguments. When showProfile is set, showing
 * the page can also open the profile page once, guarded by a database setting.
 */
package de.elmenex.messeapp.core.pageitem;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.Menus;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.fragments.FragmentPagerSource;
import de.elmenex.messeapp.core.fragments.MenuCallbacks;
import de.elmenex.messeapp.core.fragments.MultiListFragment;
import de.elmenex.messeapp.core.fragments.TabViewPagerFragment;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.Locale;

/**
 * Contains one or more lists in tabs
 */
public class TabbedListPageItem extends PageItem implements MenuCallbacks, FragmentPagerSource {

    public static final String TYPE_NAME = "FavoriteListPageItem";
    public static final String SHOW_PROFILE_FIRST_KEY = "showProfilePageFirst";

    /**
     * The outer index is the tab and the inner index the lists shown together in that tab; only
     * the array constructors set it.
     */
    private ListSettings lists[][];
    /**
     * Controls both the profile menu entry and the profile page opened on first show; it is false
     * when the item is rebuilt from a Bundle.
     */
    private boolean showProfile;

    /**
     *
     * @param lists 2d array of lists per tab
     */
    public TabbedListPageItem(ListSettings lists[][]) {
        this(lists, null, 0);
    }

    public TabbedListPageItem(ListSettings lists[][], String titles[]) {
        this(lists, titles, 0);
    }

    public TabbedListPageItem(ListSettings lists[][], String titles[], int defaultIndex) {
        this(lists, titles,  defaultIndex,false);
    }
    public TabbedListPageItem(ListSettings lists[][], String titles[], int defaultIndex, boolean showProfile) {
        super(new Bundle());
        this.lists = lists;
        this.showProfile = showProfile;
        arguments.putString("pageTitle", AppUtils.getStringRes(StringResourceIds.tab_favorites));
        // Without titles, each tab is named after the title of its first list, so every tab needs
        // at least one list.
        if (titles == null) {
            titles = nextTransitionName();
        }
        arguments.putStringArray("tabTitles", titles);
        arguments.putInt("selectedTab", defaultIndex);
    }

    private String[] nextTransitionName() {
        String[] result = new String[lists.length];
        for( int i = 0; i < result.length; i++) {
            result[i] = lists[i][0].getListTitle();
        }
        return result;
    }

    public TabbedListPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new TabViewPagerFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment whose arguments hold the tab's list bundles plus the
        // list_wrapper layout.
        MultiListFragment listFragment = new MultiListFragment();
        Bundle args = buildTabBundle(position);
        args.putInt("layoutResId", Layouts.list_wrapper);
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public int getCount() {
        return lists.length;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        if (showProfile) {
            inflater.inflate(Menus.profile, menu);
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // Opens a new profile page for action_profile and returns false for any other id.
        if (id == ViewIds.action_profile) {
            ProfilePageItem profile = new ProfilePageItem();
            profile.show();
            handled = true;
        }
        return handled;
    }

    private Bundle buildTabBundle(int position) {
        Bundle tabs = new Bundle();
        for (int i = 0; i < lists[position].length; i++) {
            // The copy keeps setPageTitle out of the ListSettings' own bundle. Lists are stored
            // under listBundle0, listBundle1 and so on, in the order given for the tab.
            Bundle tab = new Bundle(lists[position][i].getBundle());
            tab.putBoolean("setPageTitle", false);
            tabs.putBundle(String.format(Locale.getDefault(), "listBundle%d", i), tab);
        }
        return tabs;
    }

    @Override
    public void showRoot(int containerId) {
        super.showRoot(containerId);
        openProfileIfFirst();
    }

    @Override
    public void show() {
        super.show();
        openProfileIfFirst();
    }

    private void openProfileIfFirst() {
        MesseDatabase db = MesseDatabase.getInstance((Context) null);
        // Runs after the page itself is shown. The setting is written as "false" before the
        // profile opens, so this fires only while the stored value is "true" in any letter case.
        if (showProfile && "true".equalsIgnoreCase(db.getSetting(SHOW_PROFILE_FIRST_KEY))) {
            db.writeSetting(SHOW_PROFILE_FIRST_KEY, "false");
            new ProfilePageItem().show();
        }
    }
}
