/*
 * Starts the app as an ActivityHolder, installs the main menu as the click handler, and supplies
 * the list definitions and tab titles of the favourites page.
 */
package de.elmenex.ila;

import android.os.Bundle;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

/**
 * The launcher activity of this app.
 */
public class BrandingMainActivity extends ActivityHolder {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate returns, so while ActivityHolder.onCreate runs,
		// ClickManager does not yet hold this MainMenuScreen.
		ClickManager.setInstance(new MainMenuScreen(this));
	}

	/**
	 * The favourites page: exhibitors in the first tab, event dates in the second.
	 */
	public ListSettings[][] getFavoriteDatesTabs() {
		// One ListSettings per tab row; the list titles are the same string resources the tab
		// labels use below.
		return new ListSettings[][] {
				{ ListQueries.exhibitorFavoritesList("SortName", AppUtils.getStringRes(StringResourceIds.fav_exhibitors)) },
				{ ListQueries.subeventFavoritesList(AppUtils.getStringRes(StringResourceIds.fav_dates)) } };
	}

	/**
	 * Index i titles tab i of getFavoriteDatesTabs, so both arrays must keep the same order and
	 * length.
	 */
	public String[] getFavoriteDatesTabSettings() {
		return new String[] { AppUtils.getStringRes(StringResourceIds.fav_exhibitors),
				AppUtils.getStringRes(StringResourceIds.fav_dates) };
	}
}
