/*
 * Cancels its update task, interrupting it, when the cancelable progress dialog is cancelled.
 */
package de.elmenex.messeapp.core.update;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final UpdateTask task;

    CancelListener(UpdateTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel(true);
    }

}
