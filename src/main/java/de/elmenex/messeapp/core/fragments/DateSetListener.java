/*
 * Receives the date picked in the AppointmentFragment date picker and passes year, zero-based
 * month and day to showTimePicker, so the time is chosen next.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final AppointmentFragment host;

    DateSetListener(AppointmentFragment host) {
        this.host = host;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        host.showTimePicker(year, monthOfYear, dayOfMonth);
    }
}
