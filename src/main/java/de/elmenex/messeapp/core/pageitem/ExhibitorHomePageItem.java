/*
 * Stores a layout resource id under LAYOUT_RES_ID_KEY, sets the app name as the page title and
 * hands both to a new ExhibitorHomeFragment; the Bundle constructor restores an item from saved
 * arguments without touching the title.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.ExhibitorHomeFragment;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * Exhibitor home page built from a layout resource id and shown in ExhibitorHomeFragment.
 */
public class ExhibitorHomePageItem extends PageItem {

    public static final String TYPE_NAME = "ExhibitorHomePageItem";

    public static final String LAYOUT_RES_ID_KEY = "layoutResId";

    public ExhibitorHomePageItem(int layoutResId) {
        super(buildArgs(layoutResId));
        // Added after super, so the title sits in the inherited arguments next to the layout id;
        // it is resolved from string resources when the item is built.
        arguments.putString("pageTitle", AppUtils.getStringRes(StringResourceIds.app_name));
    }

    private static Bundle buildArgs(int layoutResId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RES_ID_KEY, layoutResId);
        return args;
    }

    public ExhibitorHomePageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new ExhibitorHomeFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
