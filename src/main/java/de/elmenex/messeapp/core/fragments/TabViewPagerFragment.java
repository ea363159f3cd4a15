package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.pager.SafeProviderPagerAdapter;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.pageitem.PageItem;

/**
 * Hosts one pager page per tab title and mirrors the selected page in the action bar tabs; the
 * page fragments come from the page item on top of the back stack.
 */
public class TabViewPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {


    public final static String KEY_TAB_TITLES = "tabTitles";
    public final static String KEY_SELECTED_TAB = "selectedTab";

    private View rootView;  // the fragments base layout
    ViewPager pager; // The view pager which hosts the fragments to display
    private ActionBar actionBar;  // the actionbar of this fragment type
    private MenuCallbacks menuHandler;
    private String[] tabTitles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Enables this fragment's own options menu so that it can be forwarded to the menu
        // callbacks.
        setHasOptionsMenu(true);

        rootView = inflater.inflate(Layouts.tab_viewpager, container, false);

        actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();

        tabTitles = getArguments().getStringArray(KEY_TAB_TITLES);

        // A single title needs no tab bar, so standard navigation is used. The mode is set before
        // the pager selects its tab, which the action bar accepts only in tab mode.
        if (tabTitles.length > 1) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        } else {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }

        setupViewPager();

        return rootView;
    }

    /**
     * Sets the navigation mode again on resume, because the pause handler below resets it to
     * standard.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tabTitles.length > 1) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        } else {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves standard navigation so that other fragments sharing the action bar do not inherit
        // the tabs.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        actionBar.removeAllTabs();
    }

    /**
     * Sets up the ViewPager and assign a ViewPagerAdapter which instantiates the supplied
     * fragments
     */
    private void setupViewPager() {
        // Reads the argument "pageTitle"; the titles array must be non-null and non-empty, or the
        // length checks and the modulo below fail.
        actionBar.setTitle(getArguments().getString("pageTitle"));

        pager = (ViewPager) rootView.findViewById(ViewIds.tab_viewpager);

        // get the FragmentProvider from the current Item, if available
        PageItem activeItem = PageBackStack.pageStack.peek();
        FragmentPagerSource fragmentProvider = null;
        if (activeItem instanceof FragmentPagerSource) {
            fragmentProvider = (FragmentPagerSource) activeItem;
        }

        // if the current item has setup some action through callbacks, attach it to this fragment
        if (activeItem instanceof MenuCallbacks) {
            menuHandler = (MenuCallbacks) activeItem;
        }

        // Create the Adapter for the ViewPager
        SafeProviderPagerAdapter pagerAdapter = new SafeProviderPagerAdapter(getChildFragmentManager(), fragmentProvider);

        // Initialize the ViewPager and set an adapter
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // Tabs are only added for more than one title, matching the navigation mode set in
        // onCreateView.
        if (tabTitles.length > 1) {
            addTabs();
        }

        // Example: a selected tab of 2 with two titles gives 2 % 2 = 0, the first page. A missing
        // key reads as 0.
        int selectedTab = getArguments().getInt(KEY_SELECTED_TAB) % tabTitles.length ;// if we only have 2 tabs, the 3rd fragment should return to the first

        pager.setCurrentItem(selectedTab);
    }

    /**
     * adds a tab for each title into the actionbar, switching the pager whenever a tab is clicked
     */
    private void addTabs() {
        // One listener is shared by all tabs, and each tab switches the pager to its own position.
        ActionBar.TabListener listener = new TabSelectListener(this);
        for (int x = 0; x < tabTitles.length; x++) {
            actionBar.addTab(actionBar.newTab().setText(tabTitles[x]).setTabListener(listener));
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // forward the action to the menu callbacks of the current page item
        if (menuHandler != null) {
            menuHandler.createOptionsMenu(menu, inflater);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu callbacks get the first chance at the item; anything they do not consume goes
        // to the default handling.
        if ( menuHandler != null && menuHandler.handleMenuItem(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onPageSelected(int position) {
        // Keeps the selected action bar tab in step when the user swipes the pager.
        actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


}
