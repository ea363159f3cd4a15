/*
 * Step that loads tweets through TweetLoader using the task's preferences and always returns true,
 * so only an exception thrown by the loader would end the update early.
 */
package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.update.tweet.TweetLoader;

/**
 * Tweets laden
 */
class UpdateTweetsStep implements UpdateStatus {
  final UpdateContentTask task;

  UpdateTweetsStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    TweetLoader.loadTweets(task.preferences);
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_tweets);
  }
}
