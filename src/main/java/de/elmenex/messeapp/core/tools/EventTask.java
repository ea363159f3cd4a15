/*
 * Opens the details page for one event after logging a navigation analytics event whose label
 * carries the event's name, looked up in the local database.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.EventDetailsPageItem;

class EventTask implements Runnable {
    final JavascriptBridge bridge;
    final String eventId;
    final String pageId;

    EventTask(JavascriptBridge bridge, String eventId, String pageId) {
        this.bridge = bridge;
        this.eventId = eventId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // Analytics is recorded before the details page is shown, so the name query and tracking
        // run even if showing the page fails.
        navigateToEventDetails(eventId, pageId);
        new EventDetailsPageItem(eventId).show();
    }

    private void navigateToEventDetails(String eventId, String pageId) {
        String name = MesseDatabase.getInstance(ActivityHolder.getCurrentActivity()).queryFirstString("SELECT Name FROM Event WHERE " +
                "EventID" + " = '" + JavascriptBridge.escapeSqlLiteral(eventId) + "'");
        // A missing name falls back to the raw id, e.g. id 42 gives the label eventDetails_unknown
        // event (42).
        if (name == null) {
            name = "unknown event (" + eventId + ")";
        }
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "eventDetails_" + name, 0);
    }
}
