/*
 * Handles a tap on a row built by CursorListBuilder. It moves the builder's adapter cursor to the
 * row's stored position and passes that cursor, together with the list's click method id, to
 * ClickManager.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.database.Cursor;
import android.view.View;

import de.elmenex.messeapp.core.ClickManager;

class RowClickListener implements View.OnClickListener {
	final CursorListBuilder this_;
	final int position;

	RowClickListener(CursorListBuilder cursorListBuilder, int position) {
		this_ = cursorListBuilder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Cursor c = this_.loader.getAdapter().getCursor();
		c.moveToPosition(this.position);
		ClickManager.getInstance().onListItemClick(this_.settings.getOnClickMethodId(), c);
	}
}
