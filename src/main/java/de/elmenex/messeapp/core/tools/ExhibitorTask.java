/*
 * Shows one exhibitor's details page, first sending a navigation analytics event labelled with the
 * exhibitor name read from the local database.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.pageitem.ExhibitorDetailsPageItem;

class ExhibitorTask implements Runnable {
    final JavascriptBridge bridge;
    final String exhibitorId;
    final String pageId;

    ExhibitorTask(JavascriptBridge bridge, String exhibitorId, String pageId) {
        this.bridge = bridge;
        this.exhibitorId = exhibitorId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // Tracking happens first, so a slow name query delays the page opening.
        navigateToExhibitorDetails(exhibitorId, pageId);
        new ExhibitorDetailsPageItem(exhibitorId).show();
    }

    private void navigateToExhibitorDetails(String exhibitorId, String pageId) {
        // The id is escaped by doubling single quotes, so O'Hara stays inside the literal as
        // 'O''Hara'.
        String name = MesseDatabase.getInstance(ActivityHolder.getCurrentActivity()).queryFirstString("SELECT Name FROM " +
                "Exhibitor" + " WHERE " +
                "ExhibitorID" + " = '" + JavascriptBridge.escapeSqlLiteral(exhibitorId) + "'");
        // Without a name the label still identifies the target, e.g. exhibitorDetails_unknown
        // exhibitor (17).
        if (name == null) {
            name = "unknown exhibitor (" + exhibitorId + ")";
        }
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "exhibitorDetails_" + name, 0);
    }
}
