/*
 * Pager adapter that forwards page creation and the page count straight to a fragment source.
 * There is no null check, so a provider must be set before the pager asks for items.
 */
package de.elmenex.messeapp.core.fragments.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.elmenex.messeapp.core.fragments.FragmentPagerSource;

/**
 * PagerAdapter, der seine Daten von anderen Quellen bezieht
 */
public class ProviderPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentPagerSource provider;

    public ProviderPagerAdapter(FragmentManager fm, FragmentPagerSource provider) {
        super(fm);
        this.provider = provider;
    }

    /**
     * Provider nachträglich neu definieren (z.B. bei Datenaktualisierung)
     */
    public void setProvider(FragmentPagerSource provider) {
        this.provider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        return provider.getItem(position);
    }

    @Override
    public int getCount() {
        return provider.getCount();
    }

    /**
     * Returning POSITION_NONE for every object makes ViewPager drop and recreate all pages on
     * notifyDataSetChanged, so a provider swapped in through setProvider replaces pages already
     * shown.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return -2;
    }

}
