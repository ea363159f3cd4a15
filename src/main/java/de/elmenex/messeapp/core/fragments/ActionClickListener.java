/*
 * Dialog click handler that opens the appointment fragment's date picker, whichever button was
 * pressed.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {
	final AppointmentFragment fragment;

	ActionClickListener(AppointmentFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.showDatePicker();
	}
}
