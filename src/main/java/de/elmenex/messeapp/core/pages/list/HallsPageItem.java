/*
 * Hall list page built from ListQueries.hallList(); returning Endpoint.HALL_LIST from getPageType
 * makes show() track the screen with analytics before displaying it.
 */
package de.elmenex.messeapp.core.pages.list;

import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.pageitem.ListPageItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

public class HallsPageItem extends ListPageItem {

	public static final String HALLS_ID = "pageItemHalls";

	public HallsPageItem() {
		super(ListQueries.hallList());
	}

	@Override
	public String getItemId() {
		return HALLS_ID;
	}

	@Override
	protected Endpoint getPageType() {
		return Endpoint.HALL_LIST;
	}
}
