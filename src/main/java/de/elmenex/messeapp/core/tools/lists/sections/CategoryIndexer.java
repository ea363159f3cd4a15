/*
 * Section indexer whose sections are the category_all and category_categories string resources.
 * Empty strings are passed as the last two base constructor arguments.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.Cursor;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class CategoryIndexer extends CursorSectionIndexer {
	
	public CategoryIndexer(Cursor cursor, String columnName) {
		super(cursor, columnName, rebuildIndex(), "", "");
	}
	
	private static String[] rebuildIndex() {
		return new String[] { 
				AppUtils.getStringRes(StringResourceIds.category_all),
				AppUtils.getStringRes(StringResourceIds.category_categories),
		};
	}

}
