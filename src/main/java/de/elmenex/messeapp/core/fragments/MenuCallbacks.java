package de.elmenex.messeapp.core.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Lets a fragment contribute to and react to the options menu of its host.
 */
public interface MenuCallbacks {

    /**
     * Lets the fragment inflate its own options menu.
     */
    public void createOptionsMenu(Menu menu, MenuInflater inflater);

    /**
     * Handles a selected options menu item.
     */
    public boolean handleMenuItem(MenuItem item);
}
