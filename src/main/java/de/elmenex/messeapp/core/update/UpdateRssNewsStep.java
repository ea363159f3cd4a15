package de.elmenex.messeapp.core.update;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.UpdateStatus;
import de.elmenex.messeapp.core.rssnews.RssNewsParser;

/**
 * News als RSS-Feed.
 */
class UpdateRssNewsStep implements UpdateStatus {
  /**
   * The task supplies the database that receives the news entries.
   */
  final UpdateContentTask task;

  UpdateRssNewsStep(UpdateContentTask task) {
    this.task = task;
  }

  @Override
  public boolean isSuccess() {
    // The configured RSS URL map holds feed id -> URL, so the feed id is the key of the URL.
    String url = AppUtils.getStringRes(StringResourceIds.url_news_rss_feed);
    int parserId = AppConfig.getInstance().rssUrls.getKeyForValue(url);
    RssNewsParser.parseFeed(task.preferences, parserId, null, null);
    // Parse errors are not reported back; the step always counts as successful.
    return true;
  }

  @Override
  public String getMessage() {
    return AppUtils.getStringRes(StringResourceIds.progress_update_rssnews);
  }
}
