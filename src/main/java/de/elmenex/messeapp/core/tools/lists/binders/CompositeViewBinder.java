/*
 * Chains several view binders into one and tries them in the order they were added until one
 * reports that it handled the view. If none does, false is returned and SimpleCursorAdapter falls
 * back to its default binding.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositeViewBinder implements SimpleCursorAdapter.ViewBinder {
	private static final String TAG = "CompositeViewBinder";
	private List binders = new ArrayList();

	public void addBinder(SimpleCursorAdapter.ViewBinder binder) {
		binders.add(binder);
	}

	public void removeBinder(SimpleCursorAdapter.ViewBinder binder) {
		binders.remove(binder);
	}

	public void clearBinders() {
		binders.clear();
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		// the first binder handling the view wins
		for (SimpleCursorAdapter.ViewBinder currentBinder : (List<SimpleCursorAdapter.ViewBinder>) binders) {
			boolean onetime;
			try {
				onetime = currentBinder.setViewValue(view, cursor, columnIndex);
			} catch (Exception e) {
				Log.w(TAG, "Error during viewbinding: " + e.getLocalizedMessage());
				// A binder that throws counts as declined, so later binders still get the view.
				onetime = false;
			}
			if (onetime)
				return true;
		}

		return false;
	}
}
