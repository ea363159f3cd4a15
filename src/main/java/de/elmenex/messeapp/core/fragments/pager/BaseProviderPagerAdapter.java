/*
 * Adapts a ViewPager to a swappable fragment source, creating each page through
 * FragmentStatePagerAdapter from the provider's item and count. A missing provider does not cause
 * a failure: each call logs a warning, and the adapter reports zero pages and returns a null
 * fragment.
 */
package de.elmenex.messeapp.core.fragments.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import de.elmenex.messeapp.core.fragments.FragmentPagerSource;

/**
 * Basisklasse für ProviderPagerAdapter, die eine Warnung ausgibt, wenn kein Provider gesetzt ist.
 */
public abstract class BaseProviderPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * May be null, from either the constructor or setProvider, so both getItem and getCount check
     * it before use.
     */
    private FragmentPagerSource provider;

    public BaseProviderPagerAdapter(FragmentManager fm, FragmentPagerSource provider) {
        super(fm);
        this.provider = provider;
    }

    /**
     * Provider nachträglich neu definieren (z.B. bei Datenaktualisierung)
     */
    public void setProvider(FragmentPagerSource provider) {
        // Nothing is notified here, so the pager only sees the new source after the caller calls
        // notifyDataSetChanged.
        this.provider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (provider == null) {
            warnNoProvider();
        }
        else {
            fragment = provider.getItem(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (provider == null) {
            warnNoProvider();
        }
        else {
            count = provider.getCount();
        }
        return count;
    }

    private void warnNoProvider() {
        Log.w(BaseProviderPagerAdapter.class.getSimpleName(), "Kein FragmentProvider angegeben!");
    }

}
