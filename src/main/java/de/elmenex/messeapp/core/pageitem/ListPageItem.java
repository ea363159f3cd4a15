/*
 * Base for pages that show one list: the ListSettings bundle becomes the arguments, a ListFragment
 * is created for it, and the title is read back through ListSettings. Subclasses use tabBarKey to
 * name banner places.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.fragments.ListFragment;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

/**
 * Item for list fragments
 *
 * needs
 *    ListSettings
 */
public abstract class ListPageItem extends PageItem {

    public ListPageItem(ListSettings list) {
        super(list.getBundle());
    }

    public ListPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new ListFragment();
    }

    @Override
    public String getTitle() {
        return new ListSettings(arguments).getListTitle();
    }

    /**
     * Example: the path "/a/b" becomes "_a_b", loses its leading underscore and yields
     * "a_b_SponsorTabBar".
     */
    protected static String tabBarKey(Endpoint endpoint) {
        String path = endpoint.path;
        path = path.replace("/", "_");
        if (path.startsWith("_")) { path = path.substring(1); }
        return path + "_SponsorTabBar";
    }
}
