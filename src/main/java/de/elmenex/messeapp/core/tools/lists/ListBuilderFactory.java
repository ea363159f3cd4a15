/*
 * Creates CursorListBuilders and numbers them with a static counter shared by all factory
 * instances, so the builders get loader ids 1, 2, 3 and so on within the process.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ListBuilderFactory {
	public static int instanceCount = 0;

	ArrayList<CursorListBuilder> builders = new ArrayList<CursorListBuilder>();

	public CursorListBuilder createBuilder(ListSettings listSettings, LinearLayout parentView, Fragment fragment) {
		instanceCount++;

		CursorListBuilder builder = new CursorListBuilder(instanceCount, listSettings, parentView, fragment);
		builders.add(builder);

		return builder;
	}
}
