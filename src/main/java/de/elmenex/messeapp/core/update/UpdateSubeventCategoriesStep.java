/*
 * Reads the subevent category tree from the webservice with the generic CategoryParser, configured
 * by a SubeventCategoryImporter; UpdateContentTask runs it after event categories and before
 * events. Success is always reported because the parser catches and logs its own errors.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.update.category.CategoryParser;
import de.elmenex.messeapp.core.event.importer.SubeventCategoryImporter;

/**
 * Alle Subevent-Kategorien von Webservice
 */
class UpdateSubeventCategoriesStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateSubeventCategoriesStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    CategoryParser.startWebserviceRead(task.preferences, new SubeventCategoryImporter());
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_SubeventCategorys);
  }
}
