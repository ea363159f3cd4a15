package de.elmenex.messeapp.core.tools;

import android.net.Uri;
import android.util.Log;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;

import java.io.IOException;

class OpenLocalPdfTask implements Runnable {
    final JavascriptBridge bridge;
    final String filename;
    final String pageId;

    OpenLocalPdfTask(JavascriptBridge bridge, String pageId, String filename) {
        this.bridge = bridge;
        this.pageId = pageId;
        this.filename = filename;
    }

    @Override
    public void run() {
        AnalyticsTracker.getInstance().trackEvent(ActionType.OPEN_URL, "infoPage_" + pageId, "url_" + filename, 0);

        Log.d("JavascriptBridge", "openLocalPdf(" + filename + ")");
        AnalyticsTracker.getInstance().trackScreenView("/pdf/" + filename);

        // The check runs after tracking, so rejected names still appear in analytics.
        if (!staysInPdfFolder(filename)) {
            Log.e("JavascriptBridge", "Failed to opnen Pdf per Javascript-Link:" + filename + " : path leaves pdf folder");
            AppUtils.showShortToast("File not found: " + filename);
            return;
        }

        final String url = "file:///android_asset/pdfs/" + filename;
        try {
            Links.getInstance().openLocalPdf(ActivityHolder.getCurrentActivity(), url);
        } catch (IOException ioEx) {
            Log.e("JavascriptBridge", "Failed to opnen Pdf per Javascript-Link:" + filename + " :" + ioEx.getLocalizedMessage());
            AppUtils.showShortToast("File not found: " + filename);
        }
    }

    private static boolean staysInPdfFolder(String name) {
        if (name == null) {
            return true;
        }
        // Decoding first catches escaped dots: %2E%2E/x.pdf becomes ../x.pdf, whose first segment
        // is .. and fails, while sub/a.pdf passes. Both slash kinds separate segments, and a null
        // name counts as staying inside.
        String decoded = Uri.decode(name);
        for (String segment : decoded.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }
}
