/*
 * Update step that reads exhibitors from the webservice, then restores exhibitor user data and
 * runs the exhibitor favorites script on the task's preferences, in that order. It always returns
 * true, so only an exception can abort the update here.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.category.parser.ExhibitorParser;

/**
 * Alle exhibitor von Webservice laden.
 */
class UpdateExhibitorsStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateExhibitorsStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    ExhibitorParser.readExhibitorsFromWebservice(task.preferences);
    task.preferences.restoreExhibitorUserData();
    task.preferences.runExhibitorFavoritesScript();
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_exhibitors);
  }
}
