/*
 * Declines every view by returning false, so SimpleCursorAdapter applies its default binding; used
 * as the fallback for unmatched binder ids.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;

/**
* Viewbinder that does nothing :)
*
*/
public class DummyViewBinder implements SimpleCursorAdapter.ViewBinder {
	private static final String TAG = "DummyViewBinder";
	public static final ViewBinderType binderType = ViewBinderType.DUMMY;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		return false;
	}
}
