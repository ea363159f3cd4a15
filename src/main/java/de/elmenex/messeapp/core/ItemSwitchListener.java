/*
 * Carries the feed id of an RSS refresh request to the moment the refresh completes, then hands it
 * to ClickManager.showNewsFeed.
 */
package de.elmenex.messeapp.core;

import de.elmenex.messeapp.core.update.ResultListener;

/**
 * Shows an RSS feed once its refresh has finished. The success flag is ignored, so after a failed
 * refresh the feed shows the entries stored before.
 */
class ItemSwitchListener implements ResultListener {

	final ClickManager clickManager;
	/**
	 * Boxed, so it can hold null; it is passed on unchanged.
	 */
	final Integer feedId;

	ItemSwitchListener(ClickManager clickManager, Integer feedId) {
		this.clickManager = clickManager;
		this.feedId = feedId;
	}

	@Override
	public void onResult(boolean success) {
		clickManager.showNewsFeed(feedId);
	}
}
