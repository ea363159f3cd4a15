/*
 * Deferred action that hands a custom-entity category id and a title to ClickManager's navigation
 * handler when run; JavascriptBridge builds and posts it.
 */
package de.elmenex.messeapp.core.tools;

import de.elmenex.messeapp.core.ClickManager;

class CustomEntityCategoryTask implements Runnable {
    final JavascriptBridge bridge;
    final String categoryId;
    final String title;

    CustomEntityCategoryTask(JavascriptBridge bridge, String categoryId, String title) {
        this.bridge = bridge;
        this.categoryId = categoryId;
        this.title = title;
    }

    @Override
    public void run() {
        ClickManager.getInstance().onNavigateAction(categoryId, title);
    }
}
