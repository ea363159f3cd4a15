/*
 * Runs a cursor query on a background thread through the support AsyncTaskLoader and keeps the
 * latest result cursor in one field. Subclasses supply only loadCursor. deliverResult sends each
 * result through replaceCursor, which stores the new cursor, passes it on while the loader is
 * started and closes the cursor it replaced. onReset closes whatever cursor is still held.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;

public abstract class BaseCursorLoader extends android.support.v4.content.AsyncTaskLoader {
	private Cursor cursor;

	public BaseCursorLoader(Context context) {
		super(context);
	}

	public abstract Cursor loadCursor();

	@Override
	public void onCanceled(Object data) {
		closeCursor((Cursor) data);
	}

	@Override
	public void deliverResult(Object data) {
		replaceCursor((Cursor) data);
	}

	@Override
	public Object loadInBackground() {
		return loadCursor();
	}

	/**
	 * After a reset, an arriving cursor is closed instead of stored. When the held cursor is
	 * delivered again, old and new are the same object, so it stays open.
	 */
	public void replaceCursor(Cursor newCursor) {
		if (isReset()) {
			if (newCursor != null) {
				newCursor.close();
			}
			return;
		}
		Cursor oldCursor = cursor;
		cursor = newCursor;
		if (isStarted()) {
			super.deliverResult(newCursor);
		}
		if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
			oldCursor.close();
		}
	}

	@Override
	protected void onStartLoading() {
		// if we have a cursor deliver it
		if (cursor != null) {
			replaceCursor(cursor);
		}

		// force a load if required or if no cursor is cached
		if (takeContentChanged() || cursor == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		// ensure the loader is stopped
		onStopLoading();
		if (cursor != null && !cursor.isClosed()) cursor.close();
		cursor = null;
	}
}
