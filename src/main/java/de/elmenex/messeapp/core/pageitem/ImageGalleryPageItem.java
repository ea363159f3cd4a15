/*
 * Describes an image gallery page: a list of images, the owning exhibitor id and an editable flag
 * go into the arguments, and a GalleryFragment is created to show them. Only constructors that
 * take the list exist, so every instance carries all three keys.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.GalleryFragment;

import java.util.ArrayList;

public class ImageGalleryPageItem extends PageItem {

    public static final String TYPE_NAME = "ImageGalleryPageItem";
    public static final String IMAGES_KEY = "images";
    public static final String IS_EDITABLE_KEY = "isEditable";
    public static final String EXHIBITOR_ID_KEY = "exhibitorId";

    public ImageGalleryPageItem(ArrayList images, String exhibitorId) {
        // Galleries built with two arguments are not editable.
        this(images, exhibitorId, false);
    }

    public ImageGalleryPageItem(ArrayList images, String exhibitorId, boolean isEditable) {
        super(buildArgs(images));
        arguments.putParcelableArrayList(IMAGES_KEY, images);
        arguments.putString(EXHIBITOR_ID_KEY, exhibitorId);
        arguments.putBoolean(IS_EDITABLE_KEY, isEditable);
    }

    /**
     * The list is stored with putParcelableArrayList, so its elements are expected to be
     * Parcelable.
     */
    private static Bundle buildArgs(ArrayList images) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(IMAGES_KEY, images);
        return args;
    }

    @Override
    public Fragment createFragment() {
        return new GalleryFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
