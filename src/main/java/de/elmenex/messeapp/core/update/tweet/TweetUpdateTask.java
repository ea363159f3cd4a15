/*
 * Runs the tweet part of the update as a sequence of UpdateStatus actions. performUpdate checks
 * the network, builds the action list and runs each action through runAction, which publishes the
 * action's message, times it and logs the duration. The result is true only when every action
 * succeeds. No network, a cancel, a failing action or any throwable all give false. The list holds
 * exactly one TweetUpdateAction, bound to this task.
 */
package de.elmenex.messeapp.core.update.tweet;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.update.UpdateTask;
import de.elmenex.messeapp.core.update.LegacyUpdateController;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the tweet update actions in order.
 */

public class TweetUpdateTask extends UpdateTask {

    private static final String TAG = "TweetUpdateTask";

    /**
     * Passes every argument unchanged to UpdateTask; this class adds no state of its own.
     */
    public TweetUpdateTask(LegacyUpdateController legacyUpdateController, MesseDatabase preferences, boolean isPath, Context context) {
        super(legacyUpdateController, preferences, isPath, context);
    }

    @Override
    protected boolean performUpdate() {

        // Without network the update fails at once; the toast is skipped for a full update.
        if (!AppUtils.isNetworkAvailable()) {

            if (!isFullUpdate()) {
                // Posted to the handler so the toast is shown from the handler's thread, not the
                // update thread.
                AppUtils.getHandler().post(new NoNetworkNotifier(this));
            }

            return false;
        }

        try {
            // Führe alle einzelnen Aktionen aus
            List syncFunctionList = createActions();

            // Actions run in list order; a cancel is checked before each action.
            for (Object item : syncFunctionList) {
                UpdateStatus action = (UpdateStatus) item;

                // Keine Aktion wird ausgeführt, wenn das Update abgebrochen wurde
                if (isCancelled()) {
                    return false;
                }

                // Abbruch, sobald eine Aktion scheitert
                boolean result = runAction(action);

                // The first failing action ends the run and the remaining actions are skipped.
                if (!result) {
                    return false;
                }
            }

            return true;

        } catch (Throwable t) {
            // Any throwable, errors included, is logged and turned into a false result.
            Log.e(TAG + "updateAllData", String.valueOf(t.getLocalizedMessage()), t);
        }

        return false;
    }

    private boolean runAction(UpdateStatus action) {
        // Published before the work starts, so the progress shown names the action that is
        // running.
        publishMessage(action.getMessage());

        long start = System.nanoTime();
        // isSuccess performs the action's work, so the elapsed time covers the whole action.
        boolean success = action.isSuccess();
        // Nanoseconds divided by 1e9 give seconds; for example, 2500000000 ns elapsed gives 2.5.
        double elapsedTimeInSec = (System.nanoTime() - start) / 1000000000.0;

        Log.i("runUpdateAction", action.getMessage() + elapsedTimeInSec + "seconds");

        return success;
    }

    /**
     * Returns a raw List, which is why performUpdate casts each item back to UpdateStatus.
     */
    private List createActions() {
        List<UpdateStatus> actions = new ArrayList<>();
        // The action receives this task, so it runs against the same update.
        actions.add(new TweetUpdateAction(this));

        return actions;
    }

}
