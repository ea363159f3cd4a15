/*
 * A-Z exhibitor list page whose settings come from ListQueries.exhibitorAzList() plus a banner
 * place; getPageType makes PageItem.show() track the screen as EXHIBITOR_LIST.
 */
package de.elmenex.messeapp.core.pages.list;

import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.pageitem.ListPageItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

/**
 * Stellt das PageItem für die Ausstellerliste A-Z dar.
 * 
 */
public class ExhibitorsAZPageItem extends ListPageItem {

	public static final String EXHIBITORS_ID = "pageItemExhibitorsAZ";

	public ExhibitorsAZPageItem() {
		super(createListSettings());
	}

	@Override
	public String getItemId() {
		return EXHIBITORS_ID;
	}

	/**
	 * Static because it runs before super() is called; the banner place id comes from tabBarKey
	 * for the same endpoint that is used for tracking.
	 */
	private static ListSettings createListSettings() {
		ListSettings settings = ListQueries.exhibitorAzList();
		settings.setBannerPlaceId(tabBarKey(Endpoint.EXHIBITOR_LIST));

		return settings;
	}

	@Override
	protected Endpoint getPageType() {
		return Endpoint.EXHIBITOR_LIST;
	}
}
