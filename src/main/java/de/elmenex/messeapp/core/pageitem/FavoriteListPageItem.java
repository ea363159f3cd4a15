/*
 * Describes the favourites page: the ListSettings bundle is passed as the arguments, the
 * favourites tab label becomes the title, and a FavoriteListFragment is created to display it.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.FavoriteListFragment;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class FavoriteListPageItem extends PageItem{

    public static final String TYPE_NAME = "FavoriteListPageItem";

    public FavoriteListPageItem(ListSettings list) {
        super(list.getBundle());
        // Written after super, so it replaces any pageTitle already present in the arguments.
        arguments.putString("pageTitle", AppUtils.getStringRes(StringResourceIds.tab_favorites));
    }

    public FavoriteListPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new FavoriteListFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
