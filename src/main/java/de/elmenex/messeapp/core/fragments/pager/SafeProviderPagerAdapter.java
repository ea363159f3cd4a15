package de.elmenex.messeapp.core.fragments.pager;

import android.support.v4.app.FragmentManager;

import de.elmenex.messeapp.core.fragments.FragmentPagerSource;

/**
 * Sichere Variante des ProviderPagerAdapters, der sich entsprechend meldet, wenn noch kein Provider
 * gesetzt wurde.
 */
public class SafeProviderPagerAdapter extends BaseProviderPagerAdapter {

    /**
     * Adds nothing; all null handling comes from BaseProviderPagerAdapter.
     */
    public SafeProviderPagerAdapter(FragmentManager fm, FragmentPagerSource provider) {
        super(fm, provider);
    }

}
