/*
 * Runnable posted by ConcurrentContentUpdateTask.invalidateData; it shows the update-canceled
 * string as a long toast using the owning task's context.
 */
package de.elmenex.messeapp.core.update;

import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

class ShowCanceledToast implements Runnable {
	final ConcurrentContentUpdateTask owner;

	ShowCanceledToast(ConcurrentContentUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(
				owner.context,
				AppUtils.getStringRes(StringResourceIds.alert_update_canceled),
				Toast.LENGTH_LONG).show();
	}
}
