/*
 * Cancels the helper's playlist task, interrupting its thread, when the progress dialog is
 * cancelled, and tells the user with a toast; nothing happens if no task was started.
 */
package de.elmenex.messeapp.core.social.youtube;

import android.content.DialogInterface;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final ListViewHelper helper;

	ProgressCancelListener(ListViewHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (helper.task != null) {
			helper.task.cancel(true);
			AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.youtube_request_cancelled));
		}
	}
}
