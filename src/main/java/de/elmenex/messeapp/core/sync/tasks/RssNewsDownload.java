/*
 * Download node for one RSS feed, one instance per feed ID, taking the URL from AppConfig and
 * naming the file after the ID.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class RssNewsDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	private static final String fileSuffix = "_rss_feed.xml";
	int feedId;
	
	public RssNewsDownload(int feedId) {
		// An int plus a String concatenates, so feed 7 is stored as 7_rss_feed.xml; getFilePath
		// rebuilds the same full path.
		super(AppConfig.getInstance().getRssUrl(feedId), webservicesFolder, feedId+fileSuffix,
				AppUtils.getStringRes(StringResourceIds.progress_download_rssnews));
		this.feedId = feedId;
	}
	
	public String getFilePath() {
		return AppUtils.getFilesPath() + webservicesFolder + "/" + feedId + fileSuffix;
	}

}
