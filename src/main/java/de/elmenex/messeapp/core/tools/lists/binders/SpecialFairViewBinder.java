/*
 * Shows a list item's drilldown arrow only when its column holds a non-blank value, and reports
 * the arrow as handled so no default binding applies to it.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class SpecialFairViewBinder implements SimpleCursorAdapter.ViewBinder {
	private static final String TAG = "SpecialFairViewBinder";
	public static final ViewBinderType binderType = ViewBinderType.SPECIAL_FAIR;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean done = false;

		try {
			if (view.getId() == ViewIds.listitem_arrow) {
				// hide the drilldown arrow if the column is empty
				String messId = cursor.getString(columnIndex);
				if (AppUtils.isNullOrBlankText(messId)) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
				done = true;
			}
		} catch (Exception ex) {
			// On failure false is returned, leaving the view to later binders or the adapter's
			// default binding.
			Log.e(TAG, "Could not set visibility of drilldown arrow.");
		}

		return done;
	}
}
