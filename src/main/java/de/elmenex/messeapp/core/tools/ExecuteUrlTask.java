/*
 * Routes a URL from a web page either to the phone dialer or to the generic URL opener, depending
 * on its scheme prefix.
 */
package de.elmenex.messeapp.core.tools;

import android.util.Log;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;

class ExecuteUrlTask implements Runnable {
    final JavascriptBridge bridge;
    final String url;
    final String pageId;

    ExecuteUrlTask(JavascriptBridge bridge, String url, String pageId) {
        this.bridge = bridge;
        this.url = url;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // Phone URLs skip the analytics and logging done for other URLs; the prefix check is
        // case-sensitive, so TEL: goes down the other branch.
        if (url.startsWith("tel:") || url.startsWith("telprompt:")) {
            AppUtils.dialPhone(ActivityHolder.getCurrentActivity(), url);
        } else {
            Log.d("JavascriptBridge", "executeURL(" + url + ")");
            AnalyticsTracker.getInstance().trackEvent(ActionType.OPEN_URL, "infoPage_" + pageId, "url_" + url, 0);
            AppUtils.openUrl(ActivityHolder.getCurrentActivity(), url);
        }
    }
}
