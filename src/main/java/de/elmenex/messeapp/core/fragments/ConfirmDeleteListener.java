/*
 * Positive-button handler for the image delete dialog: it deletes the gallery image at the page
 * position current when the button is clicked.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final GalleryFragment galleryFragment;

    ConfirmDeleteListener(GalleryFragment galleryFragment) {
        this.galleryFragment = galleryFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        galleryFragment.deleteImage(galleryFragment.currentPosition);
    }
}
