/*
 * Shows the update-canceled string as a long toast in the task's context; RssNewsUpdateTask posts
 * it to the handler from AppUtils.
 */
package de.elmenex.messeapp.core.rssnews;

import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

class ShowCanceledToast implements Runnable {

		final RssNewsUpdateTask task;

		ShowCanceledToast(RssNewsUpdateTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			String text = AppUtils
					.getStringRes(StringResourceIds.alert_update_canceled);
			Toast toast = Toast.makeText(task.context, text,
					Toast.LENGTH_LONG);
			toast.show();
		}
	}
