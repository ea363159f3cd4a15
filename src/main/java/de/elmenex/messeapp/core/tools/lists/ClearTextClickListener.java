/*
 * Empties the search EditText when the view it is bound to, the search bar's cancel icon, is
 * clicked.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
	final SearchBarController this_;
	final EditText editText;

	ClearTextClickListener(SearchBarController searchbarController, EditText editText) {
		this_ = searchbarController;
		this.editText = editText;
	}

	@Override
	public void onClick(View view) {
		editText.setText("");
	}
}
