/*
 * Serves as the task graph that ConcurrentContentUpdateTask fills with download and update nodes;
 * it keeps the owner and its database so that, when the graph finishes, the owner's last-update
 * setting is cleared.
 */
package de.elmenex.messeapp.core.update;

import android.content.Context;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.taskgraph.TaskGraph;

/**
 * The task graph whose completion hook calls the owner's invalidateData.
 */
class InvalidateStep extends TaskGraph {
	final ConcurrentContentUpdateTask owner;
	final MesseDatabase database;

	InvalidateStep(ConcurrentContentUpdateTask owner, Context context,
			MesseDatabase database) {
		super(context);
		this.owner = owner;
		this.database = database;
	}

	@Override
	protected void onFinished() {
		owner.invalidateData(database);
	}

}
