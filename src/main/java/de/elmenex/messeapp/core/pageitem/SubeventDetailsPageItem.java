/*
 * Describes the detail page of one subevent: the id goes under SUBEVENT_ID_KEY, and createFragment
 * returns a new SubeventDetailFragment to show it.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.SubeventDetailFragment;

public class SubeventDetailsPageItem extends PageItem {

    public static final String TYPE_NAME = "SubeventDetailsPageItem";

    public static final String SUBEVENT_ID_KEY = "subeventId";

    public SubeventDetailsPageItem(String subeventId) {
        super(buildArgs(subeventId));
    }

    /**
     * Static because it runs before the superclass constructor; it only stores the id, null
     * included.
     */
    private static Bundle buildArgs(String subeventId) {
        Bundle args = new Bundle();
        args.putString(SUBEVENT_ID_KEY, subeventId);
        return args;
    }

    public SubeventDetailsPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new SubeventDetailFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
