/*
 * Cancels the dialog on its negative button when AppointmentFragment asks whether to add the
 * appointment to the calendar again, so calendarSet stays as it was.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class CalendarCancelListener implements DialogInterface.OnClickListener {
    final AppointmentFragment host;

    CalendarCancelListener(AppointmentFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
