/*
 * A ListView whose context is wrapped in the app's FastScrollListView style, so its attributes are
 * resolved through that theme.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import de.elmenex.messeapp.core.StyleIds;

public class FastScrollListView extends ListView {
	public FastScrollListView(Context context, AttributeSet attrs) {
		super(new ContextThemeWrapper(context, StyleIds.FastScrollListView), attrs);

	}
}
