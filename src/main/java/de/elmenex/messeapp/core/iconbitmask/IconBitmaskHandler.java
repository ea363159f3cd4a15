package de.elmenex.messeapp.core.iconbitmask;

import android.os.Handler;
import android.os.Message;

// Cancels the running icon bitmask update when its timeout message arrives
class IconBitmaskHandler extends Handler {
	final IconBitmaskScheduler scheduler;

	IconBitmaskHandler(IconBitmaskScheduler scheduler) {
		super();
		this.scheduler = scheduler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case IconBitmaskScheduler.MSG_UPDATE:
			if (scheduler.task != null) {
				// Cancel the task if it's not finished within the specified
				// period of time
				scheduler.task.cancel(true);
				// Clearing the reference makes a later cancel() or cancelPendingUpdate() a no-op
				// for this task.
				scheduler.task = null;
			}
			break;
		}
	}
}
