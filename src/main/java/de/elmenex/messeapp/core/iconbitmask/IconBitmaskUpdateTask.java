/*
 * Runs the icon bitmask refresh as an UpdateTask: performUpdate builds a list of UpdateStatus
 * actions, runs them in order and stops at the first failure. On success it stores the current
 * time in milliseconds under the setting lastIconBitmaskUpdate. A failure or any throwable writes
 * null there instead. Both writes hold the lock from AppUtils.getLock().
 */
package de.elmenex.messeapp.core.iconbitmask;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IconBitmaskUpdateTask extends UpdateTask {
	private static final String TAG = "UpdateIconBitmaskTask";

	public IconBitmaskUpdateTask(IconBitmaskScheduler controller,
			MesseDatabase db,
			boolean updateDatabase, Context c) {
		super(controller, db, updateDatabase, c);
	}

	@Override
	protected boolean performUpdate() {
		// Is the update done?
		boolean finished = false;

		try {
			List<UpdateStatus> updateActions = createUpdateActions();

			// Run all update commands
			// Abort if any command failed
			for (UpdateStatus action : updateActions) {
				// The first failing action ends the run at once, and later actions are skipped.
				if (!runUpdateAction(action)) {
					clearLastUpdate();
					return false;
				}
			}

			finished = true;
		} catch (Throwable e) {
			// Any Throwable, Errors included, ends up here with finished still false, so no date
			// is stored and the method returns false.
			Log.e("UpdateIconBitmaskTask" + "runAllUpdateActions",
					e.getLocalizedMessage());
			clearLastUpdate();
		}

		// Finally set the current date as update date if the update finished
		if (finished) {
			Date updateDate = new java.util.Date();
			synchronized (AppUtils.getLock()) {
				preferences
						.writeSetting("lastIconBitmaskUpdate", String.valueOf(updateDate.getTime()));
			}
		}
		return finished;
	}

	private void clearLastUpdate() {
		synchronized (AppUtils.getLock()) {
			preferences.writeSetting("lastIconBitmaskUpdate", null);
		}
	}

	private boolean runUpdateAction(UpdateStatus actionStatus) {
		publishMessage(actionStatus.getMessage());
		boolean result = false;

		long startTime = System.nanoTime();
		result = actionStatus.isSuccess();
		long finishTime = System.nanoTime();
		// Converts nanoseconds to seconds, so a span of 1,500,000,000 ns logs as 1.5.
		double duration = ((double) finishTime - startTime) / 1000000000.0;
		Log.i("runUpdateAction", actionStatus.getMessage() + duration
				+ "seconds");

		return result;
	}

	private List<UpdateStatus> createUpdateActions() {
		List<UpdateStatus> updateActions = new ArrayList<UpdateStatus>();

		updateActions.add(new IconBitmaskUpdateAction(this));
		return updateActions;
	}
}
