/*
 * Negative-button handler for the image delete dialog; onClick does nothing, so choosing "no"
 * deletes nothing.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final GalleryFragment galleryFragment;

    CancelDialogListener(GalleryFragment galleryFragment) {
        this.galleryFragment = galleryFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
