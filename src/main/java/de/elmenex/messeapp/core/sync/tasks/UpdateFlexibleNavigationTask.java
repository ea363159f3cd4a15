/*
 * Update step that parses the navigation XML saved by NavigationDownload into the database,
 * returning the parser's boolean as the task result.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.navigation.NavigationParser;

public class UpdateFlexibleNavigationTask extends BaseUpdateTask {

	public UpdateFlexibleNavigationTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}

	@Override
	public String getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_flexible_navigation);
	}
	
	@Override
	protected Boolean runUpdate(Void... params) {
	    // Reads the fixed path from NavigationDownload, so that download must have run before this
	    // step.
	    return NavigationParser.loadFromFile(this.database, this, NavigationDownload.navigationFilePath);
	}

}
