/*
 * Update step that reads exhibitor categories through the CategoryParser in the category.parser
 * package, not the update.category one used by the event steps; it ignores the outcome and always
 * returns true.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.category.parser.CategoryParser;

/**
 * Alle Exhibitor-Kategorien von Webservice
 */
class UpdateExhibitorCategoriesStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateExhibitorCategoriesStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    CategoryParser.readAllCategoriesFromWebservice(task.preferences);
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_exhibitor_categories);
  }
}
