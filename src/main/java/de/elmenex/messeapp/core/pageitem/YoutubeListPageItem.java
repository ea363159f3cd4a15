/*
 * Describes a page shown by a CategoryListFragment, built from a URL and a title. Both are stored
 * under URL_KEY and TITLE_KEY; the title does not go under pageTitle, which most other pages here
 * set.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import de.elmenex.messeapp.core.fragments.CategoryListFragment;

public class YoutubeListPageItem extends PageItem {

    public static final String TYPE_NAME = "YoutubeListPageItem";

    private static final String LOG_TAG = "YoutubeListPageItem";

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    public YoutubeListPageItem(String url, String title) {
        super(buildArgs(url, title));
        // Logs the URL at info level; rebuilding from a Bundle does not log.
        Log.i(LOG_TAG, "YoutubeListPageItem url=" + url);
    }

    private static Bundle buildArgs(String url, String title) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(TITLE_KEY, title);
        return args;
    }

    public YoutubeListPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new CategoryListFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
