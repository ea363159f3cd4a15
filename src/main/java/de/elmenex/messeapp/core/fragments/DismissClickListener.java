/*
 * Dialog click handler that cancels its dialog for any button, so the dialog's cancel listeners
 * run.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final AppointmentFragment fragment;

	DismissClickListener(AppointmentFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		di.cancel();
	}

}
