/*
 * Wraps a category id in page arguments and creates a ListFragment as the page. The id it reports
 * is the subevent-details id, not one of its own.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.ListFragment;

/**
 * Stellt das PageItem für die Subevent-Details dar.
 * 
 */
public class CategoryListPageItem extends PageItem {

	public static final String SUBEVENT_DETAILS_ID = "SubeventDetailsPageItem";
	public static final String CATEGORY_ID_KEY = "categoryId";

	private static Bundle createArguments(String categoryId){
		Bundle arguments = new Bundle();

		arguments.putString(CATEGORY_ID_KEY, categoryId);

		return arguments;
	}

	/**
	 * The string given here is stored under CATEGORY_ID_KEY.
	 */
	public CategoryListPageItem(String title) {
		super(createArguments(title));
	}

	/**
	 * Used when the arguments already exist, such as a subclass's full list query bundle or a
	 * saved bundle, so nothing is added here.
	 */
	public CategoryListPageItem(Bundle arguments) {
		super(arguments);
	}

	@Override
	public Fragment createFragment() {
		return new ListFragment();
	}

	@Override
	public String getItemId() {
		// This is the same id that createPageItem maps to SubeventDetailsPageItem, so an
		// unregistered restore builds that class.
		return SUBEVENT_DETAILS_ID;
	}

}
