/*
 * Dialog positive-button handler that calls addToCalendar on the host SubeventDetailFragment.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final SubeventDetailFragment host;

    ConfirmClickListener(SubeventDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.addToCalendar();
    }
}
