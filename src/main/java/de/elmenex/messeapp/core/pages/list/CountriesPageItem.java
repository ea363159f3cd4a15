/*
 * List page of exhibitor countries built from ListQueries.exhibitorCountryList(); returning
 * Endpoint.COUNTRY_LIST makes PageItem.show() report the screen to analytics first.
 */
package de.elmenex.messeapp.core.pages.list;

import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.pageitem.ListPageItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

public class CountriesPageItem extends ListPageItem
{
	public static final String COUNTRIES_ID = "pageItemCountries";


	public CountriesPageItem() {
		super(ListQueries.exhibitorCountryList());
	}

	@Override
	public String getItemId() {
		return COUNTRIES_ID;
	}

	@Override
	protected Endpoint getPageType() {
		return Endpoint.COUNTRY_LIST;
	}
}
