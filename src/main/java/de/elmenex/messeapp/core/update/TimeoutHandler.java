/*
 * Handles ScheduledUpdater's timeout message. If a task is still held, it shows a timeout toast
 * unless the task is a full background update, cancels the task without interrupting it and clears
 * the reference.
 */
package de.elmenex.messeapp.core.update;

import android.os.Handler;
import android.os.Message;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

class TimeoutHandler extends Handler {
    final ScheduledUpdater controller;

    TimeoutHandler(ScheduledUpdater controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
        case ScheduledUpdater.MSG_TIMEOUT:
            if (controller.task != null) {
                if (!controller.task.isFullUpdate()) {
                    AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.alert_update_timeout));
                }

                controller.task.cancel(false);
                // Because the reference is cleared here, the task's onCancelled later finds no
                // controller task and reports failure to the listener.
                controller.task = null;
            }
            break;

        default:
            break;
        }
    }
}
