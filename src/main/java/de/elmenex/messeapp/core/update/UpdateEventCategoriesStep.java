/*
 * Update step that reads the event category tree from the webservice with the generic
 * CategoryParser, configured by an EventCategoryImporter, and passes the task's preferences as the
 * database. It reports success even if the read fails, because startWebserviceRead catches and
 * logs its errors.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.update.category.CategoryParser;
import de.elmenex.messeapp.core.event.importer.EventCategoryImporter;

/**
 * Alle Event-Kategorien von Webservice
 */
class UpdateEventCategoriesStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateEventCategoriesStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    CategoryParser.startWebserviceRead(task.preferences, new EventCategoryImporter());
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_EventCategorys);
  }
}
