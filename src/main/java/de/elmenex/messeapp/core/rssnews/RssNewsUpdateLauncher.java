/*
 * Schedules RSS news updates for one feed: each createTask call builds an RssNewsUpdateTask for
 * the current feedId with updateDatabase set to false.
 */
package de.elmenex.messeapp.core.rssnews;

import android.content.Context;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.ScheduledUpdater;
import de.elmenex.messeapp.core.update.UpdateTask;

public class RssNewsUpdateLauncher extends ScheduledUpdater {
	
	/**
	 * Starts at -1, and the two-argument constructor leaves it there until setFeedId is called.
	 */
	int feedId = -1;

	public RssNewsUpdateLauncher(MesseDatabase db, Context c) {
		super(db, c);
	}
	
	public RssNewsUpdateLauncher(MesseDatabase db, ResultListener l,
			Context c, int feedId) {
		super(db, l, c);
		this.feedId = feedId;
	}
	
	public void setFeedId(int newFeedId) {
		feedId = newFeedId;
	}

	@Override
	public UpdateTask createTask() {
		return new RssNewsUpdateTask(this, database, false, context, feedId);
	}

}
