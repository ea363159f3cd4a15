package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.bl;

/**
 * Cursor adapter that re-resolves the mapped column indices whenever a new cursor is swapped in.
 */
public class ColumnCursorAdapter extends bl {
	String[] columns;

	public ColumnCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		this.columns = from;
	}

	@Override
	public Cursor b(Cursor cursor) {
		if (cursor == c_3) {
			return null;
		}
		Cursor oldCursor = c_3;
		if (oldCursor != null) {
			if (f != null) oldCursor.unregisterContentObserver(f);
			if (g != null) oldCursor.unregisterDataSetObserver(g);
		}
		c_3 = cursor;
		if (cursor != null) {
			if (f != null) cursor.registerContentObserver(f);
			if (g != null) cursor.registerDataSetObserver(g);
			// Throws if the new cursor has no "_id" column.
			e = cursor.getColumnIndexOrThrow("_id");
			a_3 = true;

			bindColumnIndices(this.columns);
			notifyDataSetChanged();
		} else {
			e = -1;
			a_3 = false;
			notifyDataSetInvalidated();
		}
		return oldCursor;
	}

	/**
	 * Each name in from must exist in the cursor, or getColumnIndexOrThrow throws.
	 */
	private void bindColumnIndices(String[] from) {
		if (c_3 != null) {
			int flags = from.length;
			if (l == null || l.length != flags) {
				l = new int[flags];
			}
			for (int i = 0; i < flags; ++i) {
				l[i] = c_3.getColumnIndexOrThrow(from[i]);
			}
		} else {
			l = null;
		}
	}

	// maps a position to itself
	public int idForPosition(int position) {
		return position;
	}
}
