/*
 * Task graph for one RSS update that, once it reports finished, asks its owning RssNewsUpdateTask
 * to post the canceled toast.
 */
package de.elmenex.messeapp.core.rssnews;

import android.content.Context;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.taskgraph.TaskGraph;

class RssNewsActionRunner extends TaskGraph {
	final RssNewsUpdateTask task;
	final MesseDatabase database;

	RssNewsActionRunner(RssNewsUpdateTask task, Context context,
			MesseDatabase database) {
		super(context);
		this.task = task;
		this.database = database;
	}

	@Override
	protected void onFinished() {
		task.showCanceledToast(database);
	}
}
