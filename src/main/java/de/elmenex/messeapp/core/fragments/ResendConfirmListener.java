/*
 * Pairs with ResendCancelListener as the sending side of a resend dialog. sendRequestEmail runs on
 * the UI thread that delivers the click, so the fragment method must not block for long.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that asks the owning appointment fragment to send its request email.
 */
class ResendConfirmListener implements DialogInterface.OnClickListener {
	final AppointmentFragment fragment;

	ResendConfirmListener(AppointmentFragment f) {
		fragment = f;
	}

	/**
	 * The pressed button index is ignored, so this handler acts the same on any button it is
	 * attached to.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.sendRequestEmail();
	}
}
