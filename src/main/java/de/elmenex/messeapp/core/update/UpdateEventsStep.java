/*
 * Update step that imports all events and then calls restoreSubeventUserData on the task's
 * preferences, in that order; it reports success whatever either call did.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.event.importer.EventParser;

/**
 * Alle Events von Webservice
 */
class UpdateEventsStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateEventsStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    EventParser.importAllEvents(task.preferences);
    task.preferences.restoreSubeventUserData();
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_events);
  }
}
