/*
 * Performs the mini-icon refresh as one UpdateStatus step: isSuccess does the work and reports the
 * outcome, and getMessage gives the progress text shown before it runs.
 */
package de.elmenex.messeapp.core.iconbitmask;

import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.tools.AppUtils;

class IconBitmaskUpdateAction implements UpdateStatus {
	final IconBitmaskUpdateTask owner;

	IconBitmaskUpdateAction(IconBitmaskUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSuccess() {
		boolean result = true;
		// Any exception from the refresh is logged and turned into false instead of propagating,
		// so the task's action loop sees a plain failure.
		try {
			synchronized (AppUtils.getLock()) {
				MesseDatabase db = MesseDatabase.getInstance(AppUtils
						.getContext());
				db.updateAllMiniIcons();
			}
		} catch (Exception ex) {
			result = false;
			Log.e("UpdateIconBitmaskTask", "update failed:"
					+ ex.getLocalizedMessage());
		}
		return result;
	}

	@Override
	public String getMessage() {
		return AppUtils
				.getStringRes(StringResourceIds.progress_update_iconbitmasks);
	}

}
