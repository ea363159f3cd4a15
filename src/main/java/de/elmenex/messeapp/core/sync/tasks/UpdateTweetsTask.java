/*
 * Update step that delegates to TweetLoader.loadTweets with the task's database and returns its
 * boolean; unlike the file-based tasks it passes neither a file path nor itself.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.tweet.TweetLoader;

/**
 *
 * Updates tweets    
 *
 */
public class UpdateTweetsTask extends BaseUpdateTask {

	public UpdateTweetsTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}
	
	@Override
	public String  getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_tweets);
	}
	
	@Override
	protected Boolean runUpdate(Void... params) {
		return TweetLoader.loadTweets(this.database);
	}
}
