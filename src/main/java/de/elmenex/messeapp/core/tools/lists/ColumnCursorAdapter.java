package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * Cursor adapter that re-resolves the mapped column indices whenever a new cursor is swapped in.
 */
public class ColumnCursorAdapter extends SimpleCursorAdapter {
	String[] columns;

	public ColumnCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		this.columns = from;
	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		if (cursor == mCursor) {
			return null;
		}
		Cursor oldCursor = mCursor;
		if (oldCursor != null) {
			if (mChangeObserver != null) oldCursor.unregisterContentObserver(mChangeObserver);
			if (mDataSetObserver != null) oldCursor.unregisterDataSetObserver(mDataSetObserver);
		}
		mCursor = cursor;
		if (cursor != null) {
			if (mChangeObserver != null) cursor.registerContentObserver(mChangeObserver);
			if (mDataSetObserver != null) cursor.registerDataSetObserver(mDataSetObserver);
			// Throws if the new cursor has no "_id" column.
			mRowIDColumn = cursor.getColumnIndexOrThrow("_id");
			mDataValid = true;

			bindColumnIndices(this.columns);
			notifyDataSetChanged();
		} else {
			mRowIDColumn = -1;
			mDataValid = false;
			notifyDataSetInvalidated();
		}
		return oldCursor;
	}

	/**
	 * Each name in from must exist in the cursor, or getColumnIndexOrThrow throws. A null name (a
	 * property the app's PropertyMap leaves unmapped, which the query selects as "null") reads the
	 * cursor's "null" column, so its field stays empty.
	 */
	private void bindColumnIndices(String[] from) {
		if (mCursor != null) {
			int flags = from.length;
			if (mFrom == null || mFrom.length != flags) {
				mFrom = new int[flags];
			}
			for (int i = 0; i < flags; ++i) {
				mFrom[i] = mCursor.getColumnIndexOrThrow(String.valueOf(from[i]));
			}
		} else {
			mFrom = null;
		}
	}

	// maps a position to itself
	public int idForPosition(int position) {
		return position;
	}
}
