/*
 * Holds the current update task and an optional listener. onTaskFinished drops the task reference
 * before reporting the result, so a listener that starts a new update sees no running task.
 */
package de.elmenex.messeapp.core.update;

import android.content.Context;

import de.elmenex.messeapp.core.database.MesseDatabase;

public abstract class UpdateController {
	protected ResultListener listener;
	protected MesseDatabase database;
	protected Context context;
	

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public UpdateController(MesseDatabase database, ResultListener listener, Context context) {
		this.database = database;
		this.context = context;
		this.listener = listener;
	}

	public UpdateController(MesseDatabase database, Context context) {
		this(database, null, context);
	}

	public UpdateTask task;



	public abstract void cancel();

	public void onTaskFinished(boolean success) {
		this.task = null;

		if (listener != null) {
			listener.onResult(success);
		}
	}
}
