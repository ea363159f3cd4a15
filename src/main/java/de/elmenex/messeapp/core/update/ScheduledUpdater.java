/*
 * Base controller that checks the network, copies the database file to a backup, starts a task
 * from createTask and arms a timeout that TimeoutHandler acts on. Only one uncancelled task runs
 * at a time; a start request during it shows an alert toast instead. Both cancel and the timeout
 * clear the task reference, so the next startUpdate creates a fresh task.
 */
package de.elmenex.messeapp.core.update;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.File;
import java.io.IOException;

public abstract class ScheduledUpdater extends UpdateController {
	private static final String TAG = "ConcurrentContentUpdater";
	protected static final int MSG_TIMEOUT = 0;
	/**
	 * 600 s gives a 600,000 ms delay, or 36,000,000 ms (ten hours) when a debugger is attached.
	 */
	protected static final long TIMEOUT_SECONDS = 600L; // 10 minutes
	protected final Handler timeoutHandler = new TimeoutHandler(this);
	
	public ScheduledUpdater(MesseDatabase database, ResultListener listener, Context context) {
		super(database, listener, context);
	}
	
	public ScheduledUpdater(MesseDatabase database, Context context) {
		this(database, null, context);
	}

	public void setFullUpdate(boolean on) {
		if (task != null) {
			task.setFullUpdate(on);
		}
	}
	

	@Override public void cancel() {
		timeoutHandler.removeMessages(MSG_TIMEOUT);
		if (task != null) {
			// false does not interrupt the worker. ConcurrentContentUpdateTask's polling loop
			// still ends as soon as isCancelled turns true.
			task.cancel(false);
			task = null;
		}
	}

	public void startUpdate() {
		if (!AppUtils.isNetworkAvailable()) {
			AppUtils.showToastRes(StringResourceIds.alert_update_no_network, Toast.LENGTH_LONG);
			return;
		}

		// The backup runs before the running-task check, so the file is copied even when the
		// request is then refused.
		backupDatabase();
		
		AnalyticsTracker.getInstance().trackEvent(
				ActionType.DATA_UPDATE_FULL, "homeNavi_updateButton", "", 0L);
		
		// A task that was cancelled but is still referenced does not block a new start; cancel
		// clears it first.
		if (task != null && !task.isCancelled()) {
			AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.alert_update_active));
		} else {
			this.cancel();
			task = createTask();

			task.start();

			long iTimeout = TIMEOUT_SECONDS * 1000L;
			if (Debug.isDebuggerConnected()) {
				iTimeout *= 60L;
			}

			timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, iTimeout);
		}
	}

	private void backupDatabase() {
		File rawDatabasePath = AppUtils.getContext().getDatabasePath("messedb");
		File backupDatabasePath = AppUtils.getContext().getDatabasePath("backup_messedb");
		try {
			AppUtils.copyFileChannel(rawDatabasePath, backupDatabasePath);
		} catch (IOException ex) {
			Log.w("dbBackup", "Konnte kein Backup der Datenbank erstellen", ex);
		}
	}
	
	public abstract UpdateTask createTask();
}
