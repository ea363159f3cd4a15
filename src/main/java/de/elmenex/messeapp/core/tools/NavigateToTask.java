/*
 * Deferred wrapper that, when run, calls JavascriptBridge.openTarget with the target and page id
 * captured when navigateTo posted it.
 */
package de.elmenex.messeapp.core.tools;

class NavigateToTask implements Runnable {
    final JavascriptBridge bridge;
    final String target;
    final String pageId;

    NavigateToTask(JavascriptBridge bridge, String target, String pageId) {
        this.bridge = bridge;
        this.target = target;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        bridge.openTarget(target, pageId);
    }
}
