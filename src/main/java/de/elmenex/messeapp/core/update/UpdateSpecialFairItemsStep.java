/*
 * Step that imports special fair items from the webservice through SpecialFairItemParser using the
 * task's preferences. Its result is fixed to true, so only an exception from the import can make
 * UpdateContentTask abort.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.xml.specialfair.SpecialFairItemParser;

/**
 * Special-Fair-Items von Webservice
 */
class UpdateSpecialFairItemsStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateSpecialFairItemsStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    SpecialFairItemParser.importFromWebservice(task.preferences);
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_specialFairItems);
  }
}
