/*
 * Shows a subevent's details page after tracking a navigation event whose label is
 * eventDateDetails_ plus the subevent name queried from the local database.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.SubeventDetailsPageItem;

class SubeventTask implements Runnable {
    final JavascriptBridge bridge;
    final String subeventId;
    final String pageId;

    SubeventTask(JavascriptBridge bridge, String subeventId, String pageId) {
        this.bridge = bridge;
        this.subeventId = subeventId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // Unlike EventTask and ExhibitorTask there is no fallback for a missing name, so a null
        // result is tracked as eventDateDetails_null; the page is opened from the id either way.
        final String name = MesseDatabase.getInstance(ActivityHolder.getCurrentActivity()).queryFirstString("SELECT Name FROM " +
                "Subevent" + " WHERE " +
                "SubeventID" + " = '" + JavascriptBridge.escapeSqlLiteral(subeventId) + "'");
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "eventDateDetails_" + name, 0);
        new SubeventDetailsPageItem(subeventId).show();
    }
}
