/*
 * Runnable that shows a long toast saying there is no network, using the context of the
 * TweetUpdateTask it was created with.
 */
package de.elmenex.messeapp.core.update.tweet;

import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * The user has no network connection.
 */
class NoNetworkNotifier implements Runnable {

    final TweetUpdateTask host;

    NoNetworkNotifier(TweetUpdateTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.context, AppUtils.getStringRes(StringResourceIds.alert_update_no_network), Toast.LENGTH_LONG).show();
    }

}
