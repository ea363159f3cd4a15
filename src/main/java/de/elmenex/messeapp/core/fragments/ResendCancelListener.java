/*
 * Pairs with ResendConfirmListener: both take the AppointmentFragment, but this one only closes
 * the dialog, so pressing it sends nothing.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that cancels the dialog. The held fragment is not used in the click.
 */
class ResendCancelListener implements DialogInterface.OnClickListener {
	final AppointmentFragment fragment;

	ResendCancelListener(AppointmentFragment f) {
		fragment = f;
	}

	/**
	 * Cancelling the dialog, rather than dismissing it, also fires any cancel listener set on it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
