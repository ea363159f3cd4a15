/*
 * Hall plan data step. Unlike the other steps shown, it passes on the result of
 * HallplanDataUpdater.updateAll(), so a false there would make runAction report failure and the
 * task abort.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.hallplan.data.HallplanDataUpdater;

/**
 * Daten fuer Hallplan
 */
class UpdateHallDataStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateHallDataStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    return HallplanDataUpdater.updateAll();
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_halldata);
  }
}
