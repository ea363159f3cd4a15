/*
 * Section indexer whose sections are the distinct hall display names. These are read from the
 * Stand table or, when that yields nothing, from the Exhibitor table. The section_prefix_hall and
 * section_name_no_hall string resources are passed as the last two base constructor arguments.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.content.Context;
import android.database.Cursor;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

public class HallIndexer extends CursorSectionIndexer {

	public HallIndexer(Cursor cursor, String columnName, Context ctx) {
		super(cursor, columnName, hallNames(ctx), AppUtils.getStringRes(StringResourceIds.section_prefix_hall), AppUtils.getStringRes(StringResourceIds.section_name_no_hall));
	}
	
	private static String[] hallNames(Context ctx) {
		Cursor enumerator = null;
		
		enumerator = MesseDatabase.getInstance(ctx).queryRaw("SELECT DISTINCT HallDisplayName FROM Stand");
		// A missing or empty Stand result falls back to the halls listed for exhibitors.
		if(enumerator==null || enumerator.getCount()==0) enumerator = MesseDatabase.getInstance(ctx).queryRaw("SELECT DISTINCT HallDisplayName FROM Exhibitor");
		// The array is sized by the row count, so every row fills exactly one slot.
		String[] values = new String[enumerator.getCount()];
		int counter = 0;
		while(enumerator.moveToNext()) {
			String s = enumerator.getString(0);
			// Null hall names become empty strings, so every section label is non-null.
			if(s==null) s = "";
			values[counter] = s;
			counter++;
		}
		enumerator.close();
		return values;
	}

}
