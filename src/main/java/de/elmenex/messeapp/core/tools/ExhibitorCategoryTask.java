/*
 * Looks up an exhibitor category name by id, records a navigation event tagged with the
 * originating info page, and shows an ad-hoc list of that category's exhibitors built by
 * ListQueries.exhibitorsByCategoryTour.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.AdHocPageItem;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

class ExhibitorCategoryTask implements Runnable {
    final JavascriptBridge bridge;
    final String categoryId;
    final String pageId;

    ExhibitorCategoryTask(JavascriptBridge bridge, String categoryId, String pageId) {
        this.bridge = bridge;
        this.categoryId = categoryId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // Single quotes in the id are doubled before it is placed inside the quoted literal,
        // keeping the WHERE clause one string comparison.
        final String categoryName = MesseDatabase.getInstance(ActivityHolder.getCurrentActivity()).queryFirstString("SELECT Name FROM " +
                "Category" + " WHERE " +
                "CategoryID" + " = '" + JavascriptBridge.escapeSqlLiteral(categoryId) + "'");
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "exhibitor_category_" + categoryName, 0);
        new AdHocPageItem(ListQueries.exhibitorsByCategoryTour(categoryId, categoryName)).show();
    }
}
