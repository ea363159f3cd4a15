/*
 * Runs the legacy content update. After a network check it records whether this is the first
 * update and clears the update marker and cache. It then runs a fixed list of UpdateStatus steps
 * in order, each publishing its message before doing its work. Every step holds this task and
 * reads its preferences, context and firstUpdate fields. The LastUpdateDatetime setting also
 * serves as an in-progress marker: it stays null until every step succeeds and is reset to null on
 * any abort, so a later run treats an interrupted update as a first update.
 */
package de.elmenex.messeapp.core.update;

import android.content.Context;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.update.UpdateTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Update vorhandener Daten: Exhibitors, Events, News usw. von Webservice.
 */
@Deprecated
public class UpdateContentTask extends UpdateTask {

  private static final String LOG_TAG = "UpdateContentTask";
  /**
   * Set in performUpdate before any step runs and read by SaveUserDataStep; true when no
   * LastUpdateDatetime was stored.
   */
  boolean firstUpdate = false;

  public UpdateContentTask(LegacyUpdateController controller, MesseDatabase database, boolean fullUpdate, Context context) {
    super(controller, database, fullUpdate, context);
  }

  @Override
  protected boolean performUpdate() {
    boolean success = false;

    // update only with a network connection
    if (!AppUtils.isNetworkAvailable()) {
      // toast only when not running a full update
      if (!isFullUpdate()) {
        // The toast is handed to the handler instead of being shown here; a full update stays
        // silent about the missing network.
        AppUtils.getHandler().post(new NoNetworkToast(this));
      }
      return success;
    }

    //Check if first update
    firstUpdate = preferences.getSetting("LastUpdateDatetime") == null;
    // mark update as in progress
    preferences.writeSetting("LastUpdateDatetime", null);

    AppUtils.pruneCache(0);
    try {

      // execute actions
      for (UpdateStatus action : buildUpdateActions()) {
        // Cancellation is checked only between steps, so a step that has started always finishes
        // before the abort.
        if (isCancelled()) {
          abortUpdate();
          return success;
        }
        // A step stops the update by returning false or by throwing; the remaining steps are then
        // skipped.
        if (!runAction(action)) {
          abortUpdate();
          return success;
        }
      }

      // mark update as successful
      preferences.writeSetting("LastUpdateDatetime", preferences.formatDateTimeNow());
      String currentLanguage = AppUtils.getDeviceLanguage();
      preferences.writeSetting("LastLanguage", currentLanguage);

      preferences.writeSetting("LastAppVersion", AppUtils.getVersionName());
      preferences.writeSetting("IsAfterDBUpdate", "false");
      success = true;

    } catch (Throwable e) {
      Log.e(LOG_TAG + "updateAllData", "" + e);
      abortUpdate();
    }
    return success;
  }

  private void abortUpdate() {
    // reset update marker
    preferences.writeSetting("LastUpdateDatetime", null);
    // The same TimeoutToast is used for every abort, whether it comes from cancellation, a failed
    // step or an exception.
    AppUtils.getHandler().post(new TimeoutToast(this));
  }

  private boolean runAction(UpdateStatus action) {
    // report the step's message
    publishMessage(action.getMessage());

    long time = System.nanoTime();
    boolean success = action.isSuccess();
    // Converts nanoseconds to seconds; for example, 2,500,000,000 ns elapsed gives 2.5.
    double elapsedTimeInSec = ((double) System.nanoTime() - time) / 1000000000.0;
    Log.i("runUpdateAction", action.getMessage() + elapsedTimeInSec + "seconds");
    return success;
  }

  /**
   * Builds fresh step objects on each run, in this order: save user data, exhibitor categories,
   * exhibitors, event categories, subevent categories, events, and RSS news last.
   */
  private List<UpdateStatus> buildUpdateActions() {
    List<UpdateStatus> steps = new ArrayList<UpdateStatus>();
    addSaveUserDataAction(steps);
    addExhibitorCategoriesAction(steps);
    addExhibitorsAction(steps);
    addEventCategoriesAction(steps);
    addSubeventCategoriesAction(steps);
    addEventsAction(steps);
    addRssNewsAction(steps);
    return steps;
  }

  private void addTweetsAction(List<UpdateStatus> steps) {
    steps.add(new UpdateTweetsStep(this));
  }

  private void addHallDataAction(List<UpdateStatus> steps) {
    steps.add(new UpdateHallDataStep(this));
  }

  private void addRssNewsAction(List<UpdateStatus> steps) {
    steps.add(new UpdateRssNewsStep(this));
  }

  private void addSpecialFairItemsAction(List<UpdateStatus> steps) {
    steps.add(new UpdateSpecialFairItemsStep(this));
  }

  private void addSpecialFairItemCategoriesAction(List<UpdateStatus> steps) {
    steps.add(new UpdateSpecialFairItemCategoriesStep(this));
  }

  private void addEventsAction(List<UpdateStatus> steps) {
    steps.add(new UpdateEventsStep(this));
  }

  private void addEventCategoriesAction(List<UpdateStatus> steps) {
    steps.add(new UpdateEventCategoriesStep(this));
  }

  private void addSubeventCategoriesAction(List<UpdateStatus> steps) {
    steps.add(new UpdateSubeventCategoriesStep(this));
  }

  private void addExhibitorsAction(List<UpdateStatus> steps) {
    steps.add(new UpdateExhibitorsStep(this));
  }

  private void addExhibitorNewsCategoriesAction(List<UpdateStatus> steps) {
    steps.add(new UpdateExhibitorNewsCategoriesStep(this));
  }

  private void addExhibitorCategoriesAction(List<UpdateStatus> steps) {
    steps.add(new UpdateExhibitorCategoriesStep(this));
  }

  private void addSaveUserDataAction(List<UpdateStatus> steps) {
    steps.add(new SaveUserDataStep(this));
  }
}
