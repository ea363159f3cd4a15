package de.elmenex.messeapp.core.fragments;

import de.elmenex.messeapp.core.update.ResultListener;

/**
 * Reloads the list once an RSS update finishes, if the list is still shown. The success flag is
 * ignored, so the list shows cached data even if the update failed.
 */
class ListRefreshCallback implements ResultListener {

	final ListFragment list;

	ListRefreshCallback(ListFragment f) {
		list = f;
	}
	
	@Override
	public void onResult(boolean success) {
		if (list.isAdded()) {
			list.listController.initLoader();
		}
	}
}
