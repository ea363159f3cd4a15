/*
 * Renders a list's query result as row views stacked in a vertical LinearLayout instead of a
 * ListView. The builder adds its own inner layout to the given parent, creates a
 * ListLoaderController and observes that controller's adapter. Each change or invalidation of the
 * adapter's data rebuilds all rows from the adapter's current cursor. The adapter creates and
 * binds each row view, and a RowClickListener stores that row's cursor position. The loading and
 * empty-state callbacks do nothing here.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.DrawableIds;

import java.util.ArrayList;

// builds the rows of a cursor list directly into a LinearLayout
public class CursorListBuilder extends DataSetObserver implements ListStateListener {
	int listId;
	ListSettings settings;
	ListLoaderController loader;
	LinearLayout innerLayout;
	ArrayList<View> itemViews = new ArrayList<View>();

	LinearLayout parentLayout;
	Fragment fragment;

	public CursorListBuilder(int listId, ListSettings settings, LinearLayout parentLayout, Fragment fragment) {
		this.listId = listId;
		this.settings = settings;
		this.parentLayout = parentLayout;
		this.fragment = fragment;

		// The inner layout is created before the loader starts, because rows are rebuilt into it
		// whenever the adapter reports a change.
		addInnerLayout();
		initLoader();
	}

	private void initLoader() {
		loader = new ListLoaderController(fragment, this, settings, listId);
		// Registering before the load starts means the first cursor swapped into the adapter
		// already triggers onChanged and a build.
		loader.getAdapter().registerDataSetObserver(this);
		loader.restartLoader();
	}

	private void addInnerLayout() {
		// add inner layout
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		innerLayout = new LinearLayout(fragment.getActivity());
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.addView(innerLayout, layoutParams);
	}

	/**
	 * Removes all old rows first, then walks the cursor from its first row. addRow advances the
	 * cursor, so the loop ends after the last row. A null cursor, as after a reset, leaves the
	 * list empty.
	 */
	private void buildItems() {
		clearItems();

		Cursor cursor = loader.getAdapter().getCursor();
		if (cursor != null) {
			cursor.moveToFirst();

			int height = 0;
			while (!cursor.isAfterLast()) {
				// measure child and add to parent
				height += addRow(cursor) + 1;
			}
		}
	}

	/**
	 * Click listeners are detached before the views are dropped, so the removed rows no longer
	 * refer to this builder.
	 */
	public void clearItems() {
		innerLayout.removeAllViews();
		for (View view : itemViews) {
			view.setOnClickListener(null);
		}
		itemViews.clear();
	}

	private int addRow(Cursor cursor) {
		// create view holding the data
		View rowView = createRowView(cursor);
		itemViews.add(rowView);

		// add row view to inner layout
		innerLayout.addView(rowView);

		// add click-listener
		int position = cursor.getPosition();
		rowView.setOnClickListener(new RowClickListener(this, position));

		// move cursor to next position
		cursor.moveToNext();

		// determine height of added element
		rowView.measure(0, 0);
		return rowView.getMeasuredHeight();
	}

	private View createRowView(Cursor cursor) {
		// let the adapter create the row view and fill it with data
		SimpleCursorAdapter adapter = loader.getAdapter();
		FragmentActivity activity = fragment.getActivity();
		View rowView = adapter.newView(activity, cursor, innerLayout);
		adapter.bindView(rowView, activity, cursor);

		// make it define-sized
		ViewGroup.LayoutParams lp = rowView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		rowView.setLayoutParams(lp);

		rowView.setBackgroundResource(DrawableIds.btn_flat);

		return rowView;
	}

	@Override
	public void onChanged() {
		super.onChanged();

		buildItems();
	}

	@Override
	public void onInvalidated() {
		super.onInvalidated();

		buildItems();
	}

	@Override
	public void setLoading(boolean loading) {
	}

	@Override
	public void setEmptyState(boolean empty) {

	}
}
