/*
 * Records a hall-plan navigation event for the originating info page and asks ClickManager to open
 * the given hall with a stand id.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ClickManager;

class HallplanStandTask implements Runnable {
    final JavascriptBridge bridge;
    final String hallId;
    final String standId;
    final String pageId;

    HallplanStandTask(JavascriptBridge bridge, String hallId, String standId, String pageId) {
        this.bridge = bridge;
        this.hallId = hallId;
        this.standId = standId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "target_hallplan", 0);

        // The hall id fills both of openLink's first two arguments, and the stand id goes third.
        ClickManager.getInstance().openLink(hallId, hallId, standId);
    }
}
