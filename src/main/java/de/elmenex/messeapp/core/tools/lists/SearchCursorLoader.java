/*
 * A cursor loader whose background work is one raw query of the stored SQL on the app database.
 * ListLoaderController creates one in each onCreateLoader call, passing the finished SQL.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;

import de.elmenex.messeapp.core.database.MesseDatabase;

public class SearchCursorLoader extends BaseCursorLoader {
	private MesseDatabase database;
	private String searchQuery;

	public SearchCursorLoader(Context context, MesseDatabase database, String searchQuery) {
		super(context);
		this.database = database;
		this.searchQuery = searchQuery;
	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}

	@Override
	public Cursor loadCursor() {
		return database.queryRaw(searchQuery);
	}
}
