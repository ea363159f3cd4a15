/*
 * Step that loads exhibitor news categories from the webservice through NewsCategoryParser with
 * the task's preferences, and returns true whatever the load did, so it never stops the update by
 * its result.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.category.parser.NewsCategoryParser;

/**
 * Alle News-Kategorien von Webservice
 */
class UpdateExhibitorNewsCategoriesStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateExhibitorNewsCategoriesStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    NewsCategoryParser.readAllNewsCategoriesFromWebservice(task.preferences);
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_exhibitor_news_categories);
  }
}
