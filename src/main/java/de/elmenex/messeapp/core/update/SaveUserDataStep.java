/*
 * First update step. It backs up personal data, resets the LastUpdateDatetime marker and empties
 * the cache, and it always reports success.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;

/**
 * Persoenliche Daten vor dem Update sichern (nicht beim ersten Update)
 */
class SaveUserDataStep implements UpdateStatus {
  final UpdateContentTask task;

  SaveUserDataStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    // There is nothing to back up on a first update; firstUpdate is set by UpdateContentTask
    // before the step list runs.
    if (!task.firstUpdate) {
      task.preferences.saveDataBeforeUpgrade();
    }
    task.preferences.writeSetting("LastUpdateDatetime", null);
    AppUtils.pruneCache(0);
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_save_user_data);
  }
}
