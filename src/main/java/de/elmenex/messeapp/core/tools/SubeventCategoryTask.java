/*
 * Finds a subevent category's name in the local database, logs a navigation event labelled
 * eventDate_category_ plus that name for the originating info page, and shows an ad-hoc list of
 * that category's subevents built by ListQueries.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

class SubeventCategoryTask implements Runnable {
    final JavascriptBridge bridge;
    final String subeventCategoryId;
    final String pageId;

    SubeventCategoryTask(JavascriptBridge bridge, String subeventCategoryId, String pageId) {
        this.bridge = bridge;
        this.subeventCategoryId = subeventCategoryId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // The id goes through escapeSqlLiteral, so a quote in it is doubled rather than ending the
        // literal early; a null name becomes the text null in the analytics label.
        final String categoryName = MesseDatabase.getInstance(ActivityHolder.getCurrentActivity()).queryFirstString("SELECT Name FROM " +
                "SubeventCategory" + " WHERE " +
                "SubeventCategoryID" + " = '" + JavascriptBridge.escapeSqlLiteral(subeventCategoryId) + "'");
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "eventDate_category_" + categoryName, 0);
        new AdHocPageItem(ListQueries.subeventsByCategory(subeventCategoryId, categoryName)).show();
    }
}
