/*
 * Marks the sectioned adapter's index as stale when its cursor changes or is invalidated. The
 * adapter then rebuilds the index on its next query.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.DataSetObserver;

class SectionedCursorObserver extends DataSetObserver {
	
	final SectionedCursorAdapter adapter;


	SectionedCursorObserver(SectionedCursorAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		adapter.indexValid = false;
	}
	
	@Override
	public void onInvalidated() {
		super.onInvalidated();
		adapter.indexValid = false;
	}

}
