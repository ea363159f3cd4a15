package de.elmenex.messeapp.core.iconbitmask;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.UpdateController;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Runs the icon bitmask refresh at most once per half-day window and cancels it if it runs past a
 * timeout.
 */
public class IconBitmaskScheduler extends UpdateController {
	static final int MSG_UPDATE = 0; // timeout message: cancels the running update
	static final long UPDATE_TIMEOUT_MINUTES = 5L;

	// Cancels the running update when the timeout message arrives
	private final Handler handler = new IconBitmaskHandler(
			this);

	public IconBitmaskScheduler(MesseDatabase db,
			ResultListener l, Context c) {
		super(db, l, c);
	}

	/**
	 * Drops a timeout left from an earlier run before cancelling its task, so that stale message
	 * cannot cancel the new task.
	 */
	private void cancelPendingUpdate() {
		handler.removeMessages(MSG_UPDATE);
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}

	public boolean isUpdateDue() {
		// Update due if update has never been done or last update was before
		// hour 0, minute 1 of today's current half day (Calendar.HOUR)
		boolean updateDue = true;
		String prevUpdate = database.getSetting("lastIconBitmaskUpdate");
		if (prevUpdate != null) {
			// Throws NumberFormatException if the stored setting is not a plain number.
			long prevUpdateMilliseconds = Long.parseLong(prevUpdate);
			Date prevUpdateDate = new Date(prevUpdateMilliseconds);

			// Calendar.HOUR is the 12-hour field, so this is 00:01 of the current half day; an
			// update at 13:30 blocks until the next window.
			Calendar tomorrowMorning = Calendar.getInstance();
			tomorrowMorning.set(Calendar.HOUR, 0);
			tomorrowMorning.set(Calendar.MINUTE, 1);

			if (tomorrowMorning.getTime().before(prevUpdateDate))
				updateDue = false;
		}
		return updateDue;
	}

	public void startUpdateIfDue() {
		if (AppUtils.isNetworkAvailable() && isUpdateDue()) {
			startUpdate();
		}
	}

	/**
	 * Any running update is cancelled first, so at most one task and one timeout are pending.
	 */
	public void startUpdate() {
		cancelPendingUpdate();
		task = new IconBitmaskUpdateTask(this, database,
				true, context);
		task.execute();

		// Wait for a timeout, then cancel the update
		long timeout = (Debug.isDebuggerConnected() ? UPDATE_TIMEOUT_MINUTES * 60L * 60L
				: UPDATE_TIMEOUT_MINUTES * 60L) * 1000L;
		handler.sendEmptyMessageDelayed(MSG_UPDATE, timeout);
	}

	@Override
	public void cancel() {
		if (task != null)
			task.cancel(true);
	}
}
