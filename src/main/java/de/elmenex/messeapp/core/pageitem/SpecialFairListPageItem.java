/*
 * Builds its arguments from the list query for the category and then adds the category id, so one
 * bundle carries both. A restore from a saved bundle reuses it unchanged.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.SpecialFairListFragment;

/**
 * Page of the special fair items of one category, switchable between its child categories. The
 * category id is stored under CATEGORY_ID_KEY, where SpecialFairListFragment reads it.
 */
public class SpecialFairListPageItem extends CategoryListPageItem {

	public static final String SPECIAL_FAIR_LIST_ID = "SpecialFairListPageItem";

	public SpecialFairListPageItem(String categoryId) {
		super(ListQueries.specialFairItemList(categoryId, null).getBundle());
		// Runs after super, so the id is added to the inherited arguments once the query bundle
		// has been handed to the superclass.
		arguments.putString(CATEGORY_ID_KEY, categoryId);
	}

	public SpecialFairListPageItem(Bundle arguments) {
		super(arguments);
	}

	@Override
	public Fragment createFragment() {
		return new SpecialFairListFragment();
	}

	@Override
	public String getItemId() {
		// Differs from the parent's id, so this page is told apart from a subevent-details page.
		return SPECIAL_FAIR_LIST_ID;
	}
}
