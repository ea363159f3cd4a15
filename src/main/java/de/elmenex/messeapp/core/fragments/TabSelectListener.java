/*
 * Moves the TabViewPagerFragment pager to the page of the selected action bar tab. onPageSelected
 * in that fragment syncs the other way. Unselect and reselect do nothing.
 */
package de.elmenex.messeapp.core.fragments;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

class TabSelectListener implements ActionBar.TabListener {

    final TabViewPagerFragment host;

    TabSelectListener(TabViewPagerFragment host) {
        this.host = host;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab positions match pager pages because addTabs adds one tab per title in array order.
        host.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }
}
