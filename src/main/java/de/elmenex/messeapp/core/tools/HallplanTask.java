/*
 * Records a navigation event naming the hall and opens that hall via ClickManager.openLink with no
 * stand to mark.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ClickManager;

class HallplanTask implements Runnable {
    final JavascriptBridge bridge;
    final String hallId;
    final String pageId;

    HallplanTask(JavascriptBridge bridge, String hallId, String pageId) {
        this.bridge = bridge;
        this.hallId = hallId;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        AnalyticsTracker.getInstance().trackEvent(ActionType.NAVIGATE, "infoPage_" + pageId, "hallplan_hall_" + hallId, 0);

        // Passing null as the third argument is what distinguishes this from HallplanStandTask,
        // which supplies a stand id there.
        ClickManager.getInstance().openLink(hallId, hallId, null);
    }
}
