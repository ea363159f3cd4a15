/*
 * Marks the legacy adapter's section index as stale whenever its cursor reports a change or an
 * invalidation. The adapter then rebuilds the index on its next query.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.DataSetObserver;

class AdapterCursorObserver extends DataSetObserver {
	
	final LegacySectionedCursorAdapter adapter;


	AdapterCursorObserver(LegacySectionedCursorAdapter adapter) {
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
