/*
 * Android's AlphabetIndexer, tagged as a SectionCursorSource so the sectioned adapters can use it.
 * Its inherited setCursor fulfils the interface.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.Cursor;
import android.widget.AlphabetIndexer;

@Deprecated
public class LegacyAlphabetIndexer extends AlphabetIndexer implements SectionCursorSource {

	public LegacyAlphabetIndexer(Cursor mCursor, int mColumnIndex, CharSequence mAlphabet) {
		super(mCursor, mColumnIndex, mAlphabet);
	}
}
