/*
 * Sets up the inherited CategoryFields for event categories: the EventCategory table, the
 * EventCategoryID key, a display label, and the string resource of the event-category web service.
 */
package de.elmenex.messeapp.core.event.importer;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.category.CategoryFields;

public class EventCategoryImporter extends CategoryFields {
	public EventCategoryImporter() {
		tableName = "EventCategory";
		idColumn = "EventCategoryID";
		categoryLabel = "Event Category";
		placeholder = AppUtils.getStringRes(StringResourceIds.url_event_category_webservice);
	}
}
