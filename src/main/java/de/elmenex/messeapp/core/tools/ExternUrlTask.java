/*
 * Dispatches an external URL from a web page by its ending: .mp4 goes to ClickManager's video
 * player, .pdf to Links.displayPdf, anything else to an info page.
 */
package de.elmenex.messeapp.core.tools;

import android.util.Log;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.Endpoint;

import java.util.Locale;

class ExternUrlTask implements Runnable {
    final JavascriptBridge bridge;
    final String url;
    final String pageId;

    /**
     * The argument order is pageId then url, unlike ExecuteUrlTask, which takes url first.
     */
    ExternUrlTask(JavascriptBridge bridge, String pageId, String url) {
        this.bridge = bridge;
        this.pageId = pageId;
        this.url = url;
    }

    @Override
    public void run() {
        // The OPEN_URL event is tracked for every branch; the PDF and info-page branches also
        // record a WEBSITE screen.
        AnalyticsTracker.getInstance().trackEvent(ActionType.OPEN_URL, "infoPage_" + pageId, "url_" + url, 0);

        // This check is case-sensitive, so clip.MP4 is not played but falls through to the
        // info-page branch.
        if (url.endsWith(".mp4")) {
            ClickManager.getInstance().playVideo(url);
        } else if (url.toLowerCase(Locale.US).endsWith(".pdf")) {
            Log.d("JavascriptBridge", "openExternURL(" + url + ")");
            AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.WEBSITE, url);
            Links.displayPdf(ActivityHolder.getCurrentActivity(), url);
        } else {
            Log.d("JavascriptBridge", "openExternURL(" + url + ")");
            AnalyticsTracker.getInstance().trackScreenWithSuffix(Endpoint.WEBSITE, url);
            ClickManager.getInstance().showInfoPage(url);
        }
    }
}
