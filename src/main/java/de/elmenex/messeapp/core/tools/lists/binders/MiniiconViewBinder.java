/*
 * Binds small status icons in list items from an integer bit-field column. Exhibitor rows use six
 * flag bits, each toggling one icon inside a container layout; person rows use only the favorite
 * bit; subevent rows swap a single image between a favorite icon and a transparent placeholder.
 * Views matching these ids are reported as handled, so no default text binding runs on them.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class MiniiconViewBinder implements SimpleCursorAdapter.ViewBinder {
	private static final String TAG = "MiniiconViewBinder";
	public static final ViewBinderType binderType = ViewBinderType.MINIICON;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean done = false;

		if (view.getId() == ViewIds.linearLayoutExhibitorFavIcons) {
			// fav-icons-layout for exhibitors
			bindExhibitorFavIcons(view, cursor, columnIndex);
			done = true;
		} else if (view.getId() == ViewIds.linearLayoutPersonFavIcons) {
			// fav-icons-layout for persons
			bindPersonFavIcons(view, cursor, columnIndex);
			done = true;
		} else if (view.getId() == ViewIds.ivMiniSubeventFavorite) {
			// favorite icon for subevents
			bindSubeventFavorite(view, cursor, columnIndex);
			done = true;
		}
		return done;
	}

	private void bindSubeventFavorite(View view, Cursor cursor, int columnIndex) {
		try {
			int val = AppUtils.parseIntSafe(cursor
					.getString(columnIndex));
			// Any nonzero value counts as favorite; the transparent image keeps the slot occupied
			// instead of hiding it.
			boolean visible = (val != 0 ? true : false);

			ImageView miniIcon = ((ImageView) view);
			if (visible) {
				miniIcon.setImageResource(DrawableIds.ic_mini_favorite);
			} else {
				miniIcon.setImageResource(DrawableIds.ic_transparent_1x1);
			}
		} catch (Exception ex) {
			Log.e(TAG,
					"Could not set ivMiniSubeventFavorite");
		}
	}

	/**
	 * val is already masked, so any nonzero result means the flag is set; a missing or wrong-typed
	 * child raises an exception that is swallowed, leaving that icon unchanged.
	 */
	private void setIconVisibility(int val, View parent, int miniIconId, int iconResId) {
		try {
			ImageView miniIcon = ((ImageView) parent.findViewById(miniIconId));
			if (val == 0) {
				miniIcon.setVisibility(View.GONE);
			} else {
				miniIcon.setVisibility(View.VISIBLE);
				miniIcon.setImageResource(iconResId);
			}
		} catch (Exception ex) {

		}
	}

	private void bindExhibitorFavIcons(View view, Cursor cursor, int columnIndex) {
		int iconBits = AppUtils.parseIntSafe(cursor
				.getString(columnIndex));

		// For example, iconBits 0x05 shows the favorite and news icons and hides the other four.
		setIconVisibility(iconBits & 0x01, view, ViewIds.ivMiniFavorite, DrawableIds.ic_mini_favorite);
		setIconVisibility(iconBits & 0x02, view, ViewIds.ivMiniPen, DrawableIds.ic_mini_pen);
		setIconVisibility(iconBits & 0x04, view, ViewIds.ivMiniNews, DrawableIds.ic_mini_news);
		setIconVisibility(iconBits & 0x08, view, ViewIds.ivMiniAppointment, DrawableIds.ic_mini_meeting);
		setIconVisibility(iconBits & 0x10, view, ViewIds.ivMiniPremium, DrawableIds.ic_mini_premium);
		setIconVisibility(iconBits & 0x20, view, ViewIds.ivMiniPhoto, DrawableIds.ic_mini_photo);
	}

	private void bindPersonFavIcons(View view, Cursor cursor, int columnIndex) {
		int iconBits = AppUtils.parseIntSafe(cursor
				.getString(columnIndex));

		// Only bit 0x01 is read; any other bits in the column are ignored.
		setIconVisibility(iconBits & 0x01, view, ViewIds.ivMiniFavorite, DrawableIds.ic_mini_favorite);
	}
}
