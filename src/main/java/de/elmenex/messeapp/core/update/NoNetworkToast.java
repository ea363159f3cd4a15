/*
 * Runnable that shows a long toast with the no-network update alert in the owning task's context;
 * UpdateContentTask hands it to AppUtils.getHandler() rather than showing it itself.
 */
package de.elmenex.messeapp.core.update;

import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

class NoNetworkToast implements Runnable {
  final UpdateContentTask task;

  NoNetworkToast(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    Toast.makeText(task.context, AppUtils.getStringRes(StringResourceIds.alert_update_no_network), Toast.LENGTH_LONG).show();
  }
}
