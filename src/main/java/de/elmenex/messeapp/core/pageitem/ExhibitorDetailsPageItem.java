/*
 * Describes an exhibitor's detail page: the exhibitor id and the ordinal of a news entry to scroll
 * to are stored in the arguments, and an ExhibitorDetailFragment is created to show them.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;

public class ExhibitorDetailsPageItem extends PageItem {

    public static final String TYPE_NAME = "ExhibitorDetailsPageItem";

    public static final String EXHIBITOR_ID_KEY = "exhibitorId";
    public static final String SCROLL_TO_NEWS_ORD_KEY = "scrollToNewsEntryOrd";

    public ExhibitorDetailsPageItem(String exhibitorId, int scrollToNewsOrd) {
        super(buildArgs(exhibitorId, scrollToNewsOrd));
    }

    public ExhibitorDetailsPageItem(String exhibitorId) {
        // Without a news entry the ordinal is stored as -1, so SCROLL_TO_NEWS_ORD_KEY is present
        // in every bundle built by these two constructors.
        super(buildArgs(exhibitorId, -1));
    }

    private static Bundle buildArgs(String exhibitorId, int scrollToNewsOrd) {
        Bundle args = new Bundle();
        args.putString(EXHIBITOR_ID_KEY, exhibitorId);
        args.putInt(SCROLL_TO_NEWS_ORD_KEY, scrollToNewsOrd);
        return args;
    }

    public ExhibitorDetailsPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new ExhibitorDetailFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
