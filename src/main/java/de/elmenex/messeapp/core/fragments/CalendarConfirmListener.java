/*
 * Handles the yes button of the calendar confirmation in AppointmentFragment by calling the host's
 * addToCalendar, which opens the calendar editor again.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class CalendarConfirmListener implements DialogInterface.OnClickListener {


    final AppointmentFragment host;

    CalendarConfirmListener(AppointmentFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.addToCalendar();
    }
}
