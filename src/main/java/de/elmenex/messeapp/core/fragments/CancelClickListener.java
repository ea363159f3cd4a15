/*
 * Dialog button handler held by a SubeventDetailFragment that only cancels the dialog it was
 * clicked in.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final SubeventDetailFragment host;

    CancelClickListener(SubeventDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
