/*
 * Update step that loads tweets into the host task's database and always reports success, whatever
 * the loader returned; its message is the tweet-update progress label.
 */
package de.elmenex.messeapp.core.update.tweet;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;

class TweetUpdateAction implements UpdateStatus {

    final TweetUpdateTask host;

    TweetUpdateAction(TweetUpdateTask host) {
        this.host = host;
    }

    @Override
    public boolean isSuccess() {
        TweetLoader.loadTweets(this.host.preferences);
        return true;
    }

    @Override
    public String getMessage() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_tweets);
    }

}
