/*
 * Section indexer whose labels are the single characters of a fixed string: a space, punctuation,
 * digits and capital letters.
 */
package de.elmenex.messeapp.core.tools.lists.sections;

import android.database.Cursor;

public class CharacterIndexer extends CursorSectionIndexer {
	
	public CharacterIndexer(Cursor cursor, String columnName) {
		super(cursor, columnName, rebuildIndex(), "", "");
	}
	
	private static String[] rebuildIndex() {
		return " !\"#$%&'()*+,-./0123456789:;<=>?ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
	}

}
