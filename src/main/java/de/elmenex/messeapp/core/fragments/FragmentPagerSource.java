package de.elmenex.messeapp.core.fragments;

import android.support.v4.app.Fragment;

/**
 * Supplies the page count and page fragments to a pager adapter.
 */
public interface FragmentPagerSource {

    /**
     * Returns the number of pages.
     */
    public int getCount();

    /**
     * Returns the fragment for the page at the given position.
     */
    public Fragment getItem(final int position);
}
