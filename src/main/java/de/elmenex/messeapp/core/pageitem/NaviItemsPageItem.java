/*
 * Flattens groups of navigation entries into numbered bundle keys for NavigationPageFragment,
 * using the navi_page layout unless another layout id is given. The layout id, each entry and the
 * total slot count are stored.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.pages.list.NavigationPageFragment;

/**
 * Page showing groups of navigation items.
 */
public abstract class NaviItemsPageItem extends PageItem {

    public static final String LAYOUT_ID_KEY = "layoutId";
    public static final String NAVI_ITEM_KEY_PREFIX = "naviItem";
    public static final String TARGET_ID_KEY = "targetId";
    public static final String TARGET_CAPTION_KEY = "targetCaption";
    public static final String NAVI_ITEM_COUNT_KEY = "naviItemCount";

    protected NaviItemsPageItem(String items[][]) {
        this(Layouts.navi_page, items);
    }

    protected NaviItemsPageItem(int layoutId, String items[][]) {
        super(buildArgs(layoutId, items));
    }

    private static Bundle buildArgs(int layoutId, String items[][]) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID_KEY, layoutId);
        int counter = 0;
        // Example: {{"a","b"},{"c"}} stores naviItem0=a, naviItem1=b and naviItem3=c and leaves
        // slots 2 and 4 empty. The count becomes 5, so it includes a trailing empty slot; no
        // groups give a count of 0.
        for(String group[] : items) {
            for(String item : group) {
                args.putString(NAVI_ITEM_KEY_PREFIX + counter, item);
                counter++;
            }
            // an empty slot separates the groups
            counter++;
        }
        args.putInt(NAVI_ITEM_COUNT_KEY, counter);
        return args;
    }

    @Override
    public Fragment createFragment() {
        return new NavigationPageFragment();
    }
}
