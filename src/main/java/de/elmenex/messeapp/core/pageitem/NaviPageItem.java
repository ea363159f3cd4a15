/*
 * Describes a generic page that TitledFragment builds from a layout resource id, with the caller's
 * title and optional extra arguments.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.TitledFragment;

public class NaviPageItem extends PageItem {

    public static final String TYPE_NAME = "NaviPageItem";

    public static final String LAYOUT_RES_ID_KEY = "layoutResId";

    public NaviPageItem(int layoutResId, String title, Bundle args) {
        this(layoutResId, title);
        // Extra arguments are merged last, so any of their keys, including layoutResId or
        // pageTitle, override the values the other constructor set.
        arguments.putAll(args);
    }

    public NaviPageItem(int layoutResId, String title) {
        super(buildArgs(layoutResId));
        arguments.putString("pageTitle", title);
    }

    private static Bundle buildArgs(int layoutResId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RES_ID_KEY, layoutResId);
        return args;
    }

    public NaviPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new TitledFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
