/*
 * A SectionIndexer whose cursor can be replaced when an adapter switches cursors.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.Cursor;
import android.widget.SectionIndexer;

public interface SectionCursorSource extends SectionIndexer {

	void setCursor(Cursor cursor);

}
