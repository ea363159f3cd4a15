/*
 * Describes the dashboard page: a layout resource id is stored under LAYOUT_RES_ID_KEY, the app
 * name becomes the page title, and createFragment returns a plain PageFragment to render that
 * layout.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.PageFragment;
import de.elmenex.messeapp.core.tools.AppUtils;

public class DashboardPageItem extends PageItem {

    public static final String TYPE_NAME = "DashboardPageItem";

    public static final String LAYOUT_RES_ID_KEY = "layoutResId";

    public DashboardPageItem(int layoutResId) {
        super(buildArgs(layoutResId));
        // The title is added after super, into the inherited arguments, so only this constructor
        // sets it; the Bundle constructor keeps whatever the given bundle holds.
        arguments.putString("pageTitle", AppUtils.getStringRes(StringResourceIds.app_name));
    }

    private static Bundle buildArgs(int layoutResId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RES_ID_KEY, layoutResId);
        return args;
    }

    public DashboardPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new PageFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
