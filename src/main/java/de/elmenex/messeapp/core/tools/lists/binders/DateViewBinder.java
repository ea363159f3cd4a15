/*
 * Formats date and time columns for list items: ISO dates become medium dates, or long dates in
 * debug mode, a flag column shows a full-time label, and a start/end pair of time columns is
 * joined into one range. The binder keeps state between calls, so one instance must see a row's
 * two time columns one after the other.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class DateViewBinder implements SimpleCursorAdapter.ViewBinder {
	private static final String TAG = "DateViewBinder";
	public static final ViewBinderType binderType = ViewBinderType.DATE;
	/**
	 * Resolved once, when the binder is created.
	 */
	String fullTimeLabel = AppUtils.getStringRes(StringResourceIds.pr_is_fulltime);
	private String pendingTime;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean done = false;

		if (view.getId() == ViewIds.listitem_publishdate) {
			try {
				String text = AppUtils.isoToMediumDate(cursor.getString(columnIndex));
				((TextView) view).setText(text);
				done = true;
			} catch (Exception ex) {
				Log.e("DateViewBinder", "Could not set local date");
			}
		} else if ((view.getId() == ViewIds.listitem_date) || (view.getId() == ViewIds.listitem_longdate)) {
			try {
				String text;
				String s = cursor.getString(columnIndex);
				if (AppConfig.getInstance().debugMode) {
					text = AppUtils.isoToLongDate(s);
				} else {
					text = AppUtils.isoToMediumDate(s);
				}
				((TextView) view).setText(text);
				done = true;
			} catch (Exception ex) {
				Log.e("DateViewBinder", "Could not set local date");
			}
		} else if (view.getId() == ViewIds.listitem_is_fulltime) {
			String fullTime = cursor.getString(columnIndex);
			// Only the exact string "1" shows the label; null or any other value clears the text.
			if ("1".equals(fullTime)) {
				((TextView) view).setText(fullTimeLabel);
			} else {
				((TextView) view).setText("");
			}
			done = true;
		} else if (view.getId() == ViewIds.listitem_time_string) {
			// the first call remembers the start, the second one shows the range
			if (pendingTime == null) {
				// A null start is stored as "" so that pendingTime is non-null and the next call
				// is still read as the end; for example, start null and end "10:00" formats the
				// range ("", "10:00").
				pendingTime = cursor.getString(columnIndex) == null ? "" : cursor.getString(columnIndex);
				done = true;
			} else {
				String time = AppUtils.formatRange(pendingTime, cursor.getString(columnIndex));
				((TextView) view).setText(time);
				// Cleared so the next call starts a new pair; an unpaired call would shift which
				// value is read as the start.
				pendingTime = null;
				done = true;
			}
		}

		return done;
	}
}
