/*
 * Shows a numeric column as a parenthesised count in the list item's count view, and blanks the
 * view when the parsed value is zero or negative. Other views are declined, so the next binder or
 * the adapter's default binding handles them.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class CategoryCounterViewBinder implements SimpleCursorAdapter.ViewBinder {
	private static final String TAG = "CategoryCounterViewBinder";
	public static final ViewBinderType binderType = ViewBinderType.CATEGORY_COUNTER;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean done = false;

		try {
			if (view.getId() == ViewIds.listitem_count) {
				String text = cursor.getString(columnIndex);
				int count = AppUtils.parseIntSafe(text);
				// For example, text "12" parses to 12 and shows "(12)", while "0" shows nothing.
				if (count <= 0)
					((TextView) view).setText("");
				else
					((TextView) view).setText("(" + text + ")");

				done = true;
			}
		} catch (Exception ex) {
			Log.e("setViewValue", "Could not set child count");
		}

		return done;
	}
}
