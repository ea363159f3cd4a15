/*
 * Reacts to the search key pressed in the search field by scrolling the list to its top, focusing
 * the field and showing the soft keyboard.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

class SearchKeyListener implements View.OnKeyListener {
	final SearchBarController this_;
	final EditText editText;
	final ListView listView;

	SearchKeyListener(SearchBarController searchbarController, EditText editText, ListView listView) {
		this_ = searchbarController;
		this.editText = editText;
		this.listView = listView;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyEvent) {
		boolean handled = false;
		// Only the key-down event of the search key is handled. The key-up event and all other
		// keys return false, so other handlers still receive them.
		if (i == KeyEvent.KEYCODE_SEARCH && keyEvent.getAction() == KeyEvent.ACTION_DOWN && this.editText != null) {
			// scroll the list to the top
			if (this.listView != null) {
				this.listView.scrollTo(0, 0);
				this.listView.setSelection(0);
			}

			// focus the search field
			this.editText.requestFocus();

			// show keyboard
			InputMethodManager imm = (InputMethodManager) this_.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);

			// prevent passing this key down-chain
			handled = true;
		}
		return handled;
	}
}
