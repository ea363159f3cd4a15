/*
 * Starts a tweet update unless one is already referenced, and posts a delayed timeout message for
 * it. Only one task is held at a time in the inherited task field.
 */
package de.elmenex.messeapp.core.update.tweet;

import android.content.Context;
import android.os.Debug;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.LegacyUpdateController;

public class TweetUpdateScheduler extends LegacyUpdateController {

    public TweetUpdateScheduler(MesseDatabase preferences, ResultListener resultListener, Context context) {
        super(preferences, resultListener, context);
    }

    @Override
    public void startUpdate() {
        // A non-null task means an update is active, so the user only gets a toast and nothing
        // starts.
        if (task != null) {
            AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.alert_update_active));

        } else {
            // Runs before the new task is created and before the new timeout message is posted.
            cancelTimeout();
            task = new TweetUpdateTask(this, database, false, context);
            task.start();

            // Nachricht nach 4 Minuten senden, mit Debugger 60-fach
            long delay = 4 * 60L * 1000;
            if (Debug.isDebuggerConnected()) {
                delay *= 60L;
            }
            // Base delay is 4 * 60 * 1000 = 240000 ms; with a debugger it becomes 240000 * 60 =
            // 14400000 ms.
            timeoutHandler.sendEmptyMessageDelayed(0, delay);
        }
    }
}
