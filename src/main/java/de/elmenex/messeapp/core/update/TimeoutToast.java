/*
 * Runnable posted whenever an update aborts; it shows the timeout alert as a long toast, but only
 * when the owning task is not running a full update.
 */
package de.elmenex.messeapp.core.update;

import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

class TimeoutToast implements Runnable {
  final UpdateContentTask task;

  TimeoutToast(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (!task.isFullUpdate()) {
      Toast.makeText(task.context, AppUtils.getStringRes(StringResourceIds.alert_update_timeout), Toast.LENGTH_LONG).show();
    }
  }
}
