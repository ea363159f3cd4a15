/*
 * Describes a page that shows a web address in an InfoPageFragment; the URL is stored under
 * URL_KEY exactly as given, with no resolution against local files.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.InfoPageFragment;

public class WebViewPageItem extends PageItem {

    public static final String TYPE_NAME = "WebViewPageItem";

    public static final String URL_KEY = "url";

    public WebViewPageItem(String url) {
        super(buildArgs(url));
    }

    /**
     * Static because it runs before super; a null url is stored as null.
     */
    private static Bundle buildArgs(String url) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        return args;
    }

    public WebViewPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new InfoPageFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
