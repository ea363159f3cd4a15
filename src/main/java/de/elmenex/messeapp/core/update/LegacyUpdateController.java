/*
 * Starts one UpdateContentTask from the update button and cancels it after a timeout message
 * posted to its own handler. startUpdate refuses to start while a task is held. Each cancel path
 * removes the pending timeout message and interrupts the running task.
 */
package de.elmenex.messeapp.core.update;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.UpdateController;

@Deprecated
public class LegacyUpdateController extends UpdateController {

    protected static final int MSG_TIMEOUT = 0;

    /**
     * 240 s becomes a 240,000 ms delay in startUpdate, or 14,400,000 ms (four hours) with a
     * debugger attached.
     */
    protected static final long TIMEOUT_SECONDS = 240L; // 4
                                                        // Minuten

    protected final Handler timeoutHandler = new LegacyTimeoutHandler(this);

    public LegacyUpdateController(MesseDatabase database, Context context) {
	super(database, context);
    }

    public LegacyUpdateController(MesseDatabase database,
	    ResultListener listener, Context context) {
	super(database, listener, context);
    }

    /**
     * Forwards the flag to the task's full-update mode: true hides its progress dialog and false
     * shows it again.
     */
    public void setRunning(boolean running) {
	if (task != null) {
	    task.setFullUpdate(running);
	}
    }

    protected void cancelTimeout() {
	timeoutHandler.removeMessages(MSG_TIMEOUT);
	if (task != null) {
	    // cancel(true) interrupts the worker thread, unlike ScheduledUpdater's cancel(false).
	    task.cancel(true);
	    task = null;
	}
    }

    public void startUpdate() {
    	AnalyticsTracker.getInstance()
    	.trackEvent(ActionType.DATA_UPDATE_FULL,
    			"homeNavi_updateButton", "", 0L);
	if (task != null) {
	    AppUtils.showShortToast(AppUtils
		    .getStringRes(StringResourceIds.alert_update_active));
	} else {
	    cancelTimeout();
	    task = new UpdateContentTask(this, database, false, context);
	    task.start();

	    long iTimeout = TIMEOUT_SECONDS * 1000L;
	    if (Debug.isDebuggerConnected()) {
		iTimeout *= 60L;
	    }

	    timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, iTimeout);
	}
    }

    @Override
    public void cancel() {
	cancelTimeout();
    }
}
