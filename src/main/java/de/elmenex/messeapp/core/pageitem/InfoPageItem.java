/*
 * Describes a web info page loaded by WebPageFragment. The URL is resolved before it is stored: a
 * relative name points to a file under the app's files path when that file exists, and to the
 * bundled assets otherwise. Only the three-argument constructor sets the custom type and the title
 * fields.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.WebPageFragment;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.File;

public class InfoPageItem extends PageItem {

    public static final String TYPE_NAME = "InfoPageItem";

    public static final String URL_KEY = "url";

    private String pageTitle;
    private String customType;

    public InfoPageItem(String type, String title, String url) {
        super(buildArgs(url));
        customType = type;
        pageTitle = title;
        arguments.putString("pageTitle", title);
    }

    private static Bundle buildArgs(String url) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, resolveUrl(url));
        return args;
    }

    public InfoPageItem(Bundle args) {
        super(args);
    }

    private static String resolveUrl(String url) {
        String filesPrefix = AppUtils.getFilesPath() + "infopages/";
        // These prefixes count as complete; "http" also matches https URLs. url must not be null,
        // because startsWith is called on it.
        boolean isCompleteUrl = url.startsWith("http") || url.startsWith("file:///android_asset/") || url.startsWith("file:///data/data/");
        if(!isCompleteUrl) {
            String target = filesPrefix + url;
            if(new File(target).exists()) {
                url = AppUtils.getFilesUrl() + "infopages/" + url;
            } else {
                url = "file:///android_asset/infopages/" + url;
            }
        }

        return url;
    }

    @Override
    public Fragment createFragment() {
        return new WebPageFragment();
    }

    @Override
    public String getItemId() {
        return customType != null ? customType : TYPE_NAME;
    }

    @Override
    public String getTitle() {
        // After rebuilding from a Bundle this field is null, so the title reads as an empty
        // string.
        return pageTitle != null ? pageTitle : "";
    }
}
