/*
 * Sets up the inherited CategoryFields for subevent categories: the SubeventCategory table, the
 * SubeventCategoryID key, a display label, and the string resource of the date-category web
 * service.
 */
package de.elmenex.messeapp.core.event.importer;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.category.CategoryFields;

public class SubeventCategoryImporter extends CategoryFields {
	public SubeventCategoryImporter() {
		tableName = "SubeventCategory";
		idColumn = "SubeventCategoryID";
		categoryLabel =  "Subevent Category";
		placeholder = AppUtils.getStringRes(StringResourceIds.url_date_category_webservice);
	}
}
