/*
 * Reacts after each edit of the search field. It switches the cancel icon between a search image
 * and an x image and forwards the trimmed text to the controller's query listener.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.tools.AppUtils;

// SearchTextWatcher defines the behaviour in the search field
class SearchTextWatcher implements TextWatcher {
	final SearchBarController this_;
	final ImageView clearIcon;
	final SimpleCursorAdapter adapter;
	final EditText editText;

	SearchTextWatcher(SearchBarController searchbarController, ImageView imageViewCancelSearch, SimpleCursorAdapter adapter, EditText editText) {
		this_ = searchbarController;
		this.clearIcon = imageViewCancelSearch;
		this.adapter = adapter;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String searchTerms = editable.toString();
		if (searchTerms != null) {
			searchTerms = searchTerms.trim();
		}

		if (this.clearIcon != null) {
			// Blank text, including text that was only spaces before trimming, shows the search
			// icon; any other text shows the x used for clearing.
			if (AppUtils.isBlank(searchTerms)) {
				this.clearIcon.setImageResource(DrawableIds.ic_action_search);
			} else {
				this.clearIcon.setImageResource(DrawableIds.ic_action_x);
			}
		}

		// The query is forwarded only when an adapter was supplied, and focus is then requested on
		// the field again.
		if (this.adapter != null) {
			this_.listener.onQueryChanged(searchTerms);
			this.editText.requestFocus();
		}
	}
}
