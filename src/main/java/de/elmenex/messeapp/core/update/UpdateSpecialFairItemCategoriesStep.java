/*
 * Step that reads special fair item categories from the webservice. It uses the same generic
 * CategoryParser as the event category steps, configured with a SpecialFairItemCategorySource. It
 * returns true regardless, since startWebserviceRead returns nothing and only logs failures.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.update.category.CategoryParser;
import de.elmenex.messeapp.core.xml.specialfair.SpecialFairItemCategorySource;

/**
 * Genutzte Kategorien fuer "specialfair item".
 */
class UpdateSpecialFairItemCategoriesStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateSpecialFairItemCategoriesStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    CategoryParser.startWebserviceRead(task.preferences, new SpecialFairItemCategorySource());
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_specialFairItemCategorys);
  }
}
