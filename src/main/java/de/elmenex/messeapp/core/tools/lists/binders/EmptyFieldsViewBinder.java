/*
 * Hides the text views of optional fields (speaker, location, descriptions, teaser) when their
 * column is null or blank, and shows them otherwise.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class EmptyFieldsViewBinder implements SimpleCursorAdapter.ViewBinder {
	private static final String TAG = "EmptyFieldsViewBinder";
	public static final ViewBinderType binderType = ViewBinderType.HIDE_EMPTY_FIELDS;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean done = false;

		if (view.getId() == ViewIds.listitem_subeventspeaker || view.getId() == ViewIds.listitem_subeventlocation || view.getId() == ViewIds.listitem_subeventdescription
				|| view.getId() == ViewIds.listitem_teaser || view.getId() == ViewIds.listitem_newsdescription) {

			String text = cursor.getString(columnIndex);
			if (AppUtils.isNullOrBlankText(text)) {
				((TextView) view).setVisibility(View.GONE);
			} else {
				((TextView) view).setVisibility(View.VISIBLE);
			}

		}

		// Always false, so SimpleCursorAdapter or the next chained binder still sets the text;
		// this binder only changes visibility.
		return done;
	}
}
