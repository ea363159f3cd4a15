/*
 * Turns the end of a tweet update into opening the tweet list through the given ClickManager.
 */
package de.elmenex.messeapp.core;

import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.update.ResultListener;

import static de.elmenex.messeapp.core.tools.AppUtils.getStringRes;

/**
 * Shows the stored tweets once the tweet update has finished. The success flag is ignored, so after
 * a failed update the list shows the tweets stored before.
 */
class TwitterSwitchListener implements ResultListener {

	final ClickManager clickManager;

	TwitterSwitchListener(ClickManager clickManager) {
		this.clickManager = clickManager;
	}

	@Override
	public void onResult(boolean success) {
		// The title is read from the string resources when the callback runs, not when the
		// listener is built.
		clickManager.showList(ListQueries.tweetList(getStringRes(StringResourceIds.btn_twitter)));
	}
}
