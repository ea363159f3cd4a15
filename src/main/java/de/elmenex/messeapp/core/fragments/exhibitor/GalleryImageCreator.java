/*
 * Parcelable.Creator for GalleryImage whose raw-typed overrides forward to typed helpers: one
 * builds an image through its Parcel constructor, the other allocates an array of the requested
 * size.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.os.Parcel;
import android.os.Parcelable;

final class GalleryImageCreator implements Parcelable.Creator {

    public GalleryImage fromParcel(Parcel parcel) {
        return new GalleryImage(parcel);
    }

    public GalleryImage[] createArray(int size) {
        return new GalleryImage[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
