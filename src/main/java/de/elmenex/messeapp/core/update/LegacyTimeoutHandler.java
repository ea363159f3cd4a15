/*
 * Ends an update that runs too long: on MSG_TIMEOUT it interrupts the owner's task and clears it.
 */
package de.elmenex.messeapp.core.update;

import android.os.Handler;
import android.os.Message;

/**
 * Legacy timeout that interrupts the task and shows no toast.
 */
class LegacyTimeoutHandler extends Handler {
	final LegacyUpdateController owner;

	LegacyTimeoutHandler(LegacyUpdateController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case LegacyUpdateController.MSG_TIMEOUT:
			if (owner.task != null) {
				owner.task.cancel(true);
				// Clearing the field lets startUpdate create a new task, since any non-null task
				// blocks a new start.
				owner.task = null;
			}
			break;

		default:
			break;
		}
	}
}
