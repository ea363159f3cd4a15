/*
 * Inflates a search box layout and adds it to a list screen. attachTo inserts the box directly
 * below the list title inside the list layout. initialize binds three listeners to the box's
 * views: the cancel icon clears the text, a text watcher forwards each trimmed text change to the
 * SearchQueryListener, and the search key focuses the field and scrolls the list to the top. A
 * missing view raises SearchBarException.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.exceptions.SearchBarException;

public class SearchBarController {
	SearchQueryListener listener;

	Context context;
	View searchBarView;

	public SearchBarController(Context context, SearchQueryListener listener) {
		this.context = context;
		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so attachTo can insert it into another layout.
		this.searchBarView = inflater.inflate(Layouts.searchbox, null);
	}

	public void attachTo(View view) throws SearchBarException {

		LinearLayout layout = (LinearLayout) view.findViewById(ViewIds.list_layout);
		if (layout == null) {
			throw new SearchBarException("Missing list_layout. Cannot add searchbar.");
		}

		View headerView = view.findViewById(ViewIds.tvListTitle);
		if (headerView == null) {
			throw new SearchBarException("Missing list_title. Cannot add searchbar.");
		}

		// Inserting at the title's index plus one places the bar directly below the title; for
		// example, a title at child 0 puts the bar at index 1.
		int titleIndex = layout.indexOfChild(headerView);
		layout.addView(searchBarView, titleIndex + 1);
	}

	/**
	 * Both views are looked up inside the search box inflated in the constructor, not in the
	 * screen passed to attachTo.
	 */
	public void initialize(ListView listView, SimpleCursorAdapter adapter) throws SearchBarException {
		EditText editText = (EditText) searchBarView.findViewById(ViewIds.editTextSearch);
		if (editText == null) {
			throw new SearchBarException("Cannot initialize searchbarUI. Searchbar did not contain editTextSearch.");
		}
		ImageView imageViewCancel = (ImageView) searchBarView.findViewById(ViewIds.imageViewCancelSearch);
		if (imageViewCancel == null) {
			throw new SearchBarException("Cannot initialize searchbarUI. Searchbar did not contain imageViewCancelSearch.");
		}

		bindClearButton(editText, imageViewCancel);
		bindTextWatcher(editText, imageViewCancel, adapter);
		bindKeyListener(editText, listView);

		// prepare searchbar but don't open it
		editText.clearFocus();
	}

	private void bindKeyListener(EditText editText, ListView listView) {
		editText.setOnKeyListener(new SearchKeyListener(this, editText, listView));
	}

	private void bindTextWatcher(EditText editText, ImageView imageViewCancel, SimpleCursorAdapter adapter) {
		editText.addTextChangedListener(new SearchTextWatcher(this, imageViewCancel, adapter, editText));
	}

	private void bindClearButton(EditText editText, ImageView imageViewCancel) {
		imageViewCancel.setOnClickListener(new ClearTextClickListener(this, editText));
	}

}
