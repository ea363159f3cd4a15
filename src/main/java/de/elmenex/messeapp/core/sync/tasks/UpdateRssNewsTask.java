/*
 * Update step that parses one RSS feed into the database, identified by the feed ID and name given
 * at construction.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.rssnews.RssNewsParser;

public class UpdateRssNewsTask extends BaseUpdateTask {
	
	int feedId;
	String feedName;

	public UpdateRssNewsTask(MesseDatabase database, Object obj, int feedId, String feedName) {
		super(database, obj);
		this.feedId = feedId;
		this.feedName = feedName;
		
	}

	@Override
	public String getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_rssnews);
	}
	
	@Override
	protected Boolean runUpdate(Void... params) {
		// The feed ID is passed alongside the name; RssNewsDownload stores feed files under names
		// built from the same ID.
		return RssNewsParser.parseFeed(this.database, this.feedId, this, feedName);
	}

}
