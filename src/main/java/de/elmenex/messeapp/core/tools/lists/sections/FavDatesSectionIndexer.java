/*
 * Section indexer whose three section keys are the localised labels for current, upcoming and past
 * dates.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.Cursor;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class FavDatesSectionIndexer extends CursorSectionIndexer {
	
	private static final String[] DATE_LABELS = {
		AppUtils.getStringRes(StringResourceIds.fav_dates_current),
		AppUtils.getStringRes(StringResourceIds.fav_dates_upcoming),
		AppUtils.getStringRes(StringResourceIds.fav_dates_past)
	};

	public FavDatesSectionIndexer(Cursor cursor, String columnName) {
		// The superclass sorts DATE_LABELS in place, so this shared array ends up in alphabetical
		// order.
		super(cursor, columnName, DATE_LABELS, "", "");
	}
}
