/*
 * Builds a composite view binder from an array of numeric binder type ids, such as those in a
 * list's settings. It creates one new binder per id in array order, which is also the order in
 * which they are tried.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;

import de.elmenex.messeapp.core.tools.lists.ListSettings;

/**
* Maps view-binder ids to binder instances
*
*/
public class ViewBinderForge {
	private static final String TAG = "ViewBinderForge";

	public static CompositeViewBinder forListView(ListSettings listSettings) {
		return forTypes(listSettings.getUiBinderIds());
	}

	public static CompositeViewBinder forTypes(int[] typeIds) {
		CompositeViewBinder binder = new CompositeViewBinder();
		// A null array yields an empty composite that declines every view.
		if (typeIds != null) {
			for (int typeId : typeIds) {
				binder.addBinder(createBinder(typeId));
			}
		}
		return binder;
	}

	private static SimpleCursorAdapter.ViewBinder createBinder(int typeId) {
		SimpleCursorAdapter.ViewBinder binder;
		switch (ViewBinderType.fromValue(typeId)) {
			case MINIICON:
				binder = new MiniiconViewBinder();
				break;

			case DATE:
				binder = new DateViewBinder();
				break;

			case HIDE_EMPTY_FIELDS:
				binder = new EmptyFieldsViewBinder();
				break;

			case SPECIAL_FAIR:
				binder = new SpecialFairViewBinder();
				break;

			case CATEGORY_COUNTER:
				binder = new CategoryCounterViewBinder();
				break;

			// Unknown ids map to UNKNOWN and land here; DUMMY has no case either, so id 5 also
			// logs this warning and gets a DummyViewBinder.
			default:
				Log.w(
						TAG,
						"findBinderById: ignoring unknown Viewbinder: " + typeId);
				binder = new DummyViewBinder();
				break;
		}

		return binder;
	}
}
