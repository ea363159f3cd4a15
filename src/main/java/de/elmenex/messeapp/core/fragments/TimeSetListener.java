/*
 * Combines a date fixed at construction with the picked time into the fragment's appointment
 * calendar, creating the calendar if needed. Only year, month, day, hour and minute are set, so
 * seconds and milliseconds keep whatever the calendar held, such as the current time for a new
 * one.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final AppointmentFragment fragment;
	final int year, month, day;

	TimeSetListener(AppointmentFragment f, int y, int m, int d) {
		fragment = f;

		year = y;
		month = m;
		day = d;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
		if (fragment.appointmentTime == null)
			fragment.appointmentTime = Calendar.getInstance();

		fragment.appointmentTime.set(Calendar.YEAR, year);
		fragment.appointmentTime.set(Calendar.MONTH, month);
		fragment.appointmentTime.set(Calendar.DAY_OF_MONTH, day);
		fragment.updateDateText();

		fragment.appointmentTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
		fragment.appointmentTime.set(Calendar.MINUTE, minute);
		fragment.updateDateText();
	}

}
