/*
 * Resolves an event category's display name from the local database, records a navigation event
 * under the originating info page, and then shows an ad-hoc list page of that category's events
 * built by ListQueries.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

class EventCategoryTask implements Runnable {
    final JavascriptBridge bridge;
    final String eventCategoryId;
    final String pageId;

    EventCategoryTask(JavascriptBridge bridge, String eventCategoryId, String pageId) {
        this.bridge = bridge;
        this.eventCategoryId = eventCategoryId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // The id is quote-escaped before being spliced into the literal, so an id like a'b ends up
        // as 'a''b' in the query.
        final String categoryName = MesseDatabase.getInstance(ActivityHolder.getCurrentActivity()).queryFirstString("SELECT Name FROM " +
                "EventCategory" + " WHERE " +
                "EventCategoryID" + " = '" + JavascriptBridge.escapeSqlLiteral(eventCategoryId) + "'");
        // A null name turns into the label event_category_null through string concatenation.
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "event_category_" + categoryName, 0);
        new AdHocPageItem(ListQueries.eventsByCategory(eventCategoryId, categoryName)).show();
    }
}
