package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;

/**
 * Loader that caches its last cursor and closes every cursor it replaces or drops.
 */
public abstract class BaseCursorLoader extends android.support.v4.b.a_2 {
	private Cursor cursor;

	public BaseCursorLoader(Context context) {
		super(context);
	}

	public abstract Cursor loadCursor();

	@Override
	public void a(Object data) {
		closeCursor((Cursor) data);
	}

	@Override
	public void b(Object data) {
		replaceCursor((Cursor) data);
	}

	@Override
	public Object d() {
		return loadCursor();
	}

	/**
	 * A cursor arriving after reset is closed at once, since nobody will use it.
	 */
	public void replaceCursor(Cursor newCursor) {
		if (t()) {
			if (newCursor != null) {
				newCursor.close();
			}
			return;
		}
		Cursor oldCursor = cursor;
		cursor = newCursor;
		if (r()) {
			super.b(newCursor);
		}
		// The old cursor is closed only after the new one is delivered, so the consumer never
		// holds a closed cursor.
		if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
			oldCursor.close();
		}
	}

	@Override
	protected void h() {
		// if we have a cursor deliver it
		if (cursor != null) {
			replaceCursor(cursor);
		}

		// force a load if required or if no cursor is cached
		if (A() || cursor == null) {
			v();
		}
	}

	@Override
	protected void i() {
		b();
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	protected void j() {
		super.j();
		// ensure the loader is stopped
		i();
		if (cursor != null && !cursor.isClosed()) cursor.close();
		cursor = null;
	}
}
