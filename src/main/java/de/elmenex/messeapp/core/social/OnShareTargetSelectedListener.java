package de.elmenex.messeapp.core.social;

import android.content.Intent;

/**
 * Told by a ShareActionProvider which share target the user picked.
 */
public interface OnShareTargetSelectedListener {

	/**
	 * @param intent the share intent, addressed to the picked target
	 * @return true when the listener has started the intent itself; false lets the provider start it
	 */
	boolean onShareTargetSelected(ShareActionProvider provider, Intent intent);
}
