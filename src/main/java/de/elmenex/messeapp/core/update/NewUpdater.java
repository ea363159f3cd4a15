/*
 * Supplies ScheduledUpdater with graph-based concurrent content update tasks. Each is created with
 * full update off, so its progress dialog is shown.
 */
package de.elmenex.messeapp.core.update;

import android.content.Context;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.update.ResultListener;
import de.elmenex.messeapp.core.update.ScheduledUpdater;
import de.elmenex.messeapp.core.update.UpdateTask;

public class NewUpdater extends ScheduledUpdater {

	public NewUpdater(MesseDatabase database, ResultListener listener,
			Context context) {
		super(database, listener, context);
	}

	@Override
	public UpdateTask createTask() {
		return new ConcurrentContentUpdateTask(this, database, false, context);
	}
}
