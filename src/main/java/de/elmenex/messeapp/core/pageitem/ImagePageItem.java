/*
 * Describes a single-image page shown by ImageFragment, taken either from a drawable resource id
 * or from an image URL, with a background colour and a title. Resource constructors store a null
 * URL and URL constructors store resource id 0. An optional custom type replaces TYPE_NAME as the
 * item id.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.ImageFragment;

public class ImagePageItem extends PageItem {

    public static final String IMAGE_RES_ID_KEY = "imageResId";
    public static final String IMAGE_URL_KEY = "imageUrl";
    public static final String BACKGROUND_COLOR_KEY = "backgroundColor";
    public static final String TYPE_NAME = "ImagePageItem";

    /**
     * Set only by the four-argument constructor and null otherwise, including after rebuilding
     * from a Bundle, so getItemId then falls back to TYPE_NAME.
     */
    private String customType;

    public ImagePageItem(int imageResId, int backgroundColor, String title) {
        super(buildArgs(imageResId, null, backgroundColor));
        arguments.putString("pageTitle", title);
    }

    public ImagePageItem(String imageUrl, int backgroundColor, String title) {
        this(null, imageUrl, backgroundColor, title);
    }

    public ImagePageItem(String type, String imageUrl, int backgroundColor, String title) {
        super(buildArgs(0, imageUrl, backgroundColor));
        arguments.putString("pageTitle", title);
        customType = type;
    }

    private static Bundle buildArgs(int imageResId, String imageUrl, int backgroundColor) {
        Bundle args = new Bundle();
        args.putInt(IMAGE_RES_ID_KEY, imageResId);
        args.putInt(BACKGROUND_COLOR_KEY, backgroundColor);
        args.putString(IMAGE_URL_KEY, imageUrl);
        return args;
    }

    public ImagePageItem(Bundle args) {
        super(args);
    }

    @Override
    public String getTitle() {
        // Read from the arguments, so a title survives rebuilding from a bundle; it is null if
        // none was stored.
        return arguments.getString("pageTitle");
    }

    @Override
    public Fragment createFragment() {
        return new ImageFragment();
    }

    @Override
    public String getItemId() {
        return customType != null ? customType : TYPE_NAME;
    }
}
