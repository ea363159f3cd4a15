/*
 * Update step that builds the flexible navigation: runUpdate hands the whole job to
 * NavigationBuilder.build and returns its boolean as the task result, while getName gives the
 * localized progress label.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.navigation.NavigationBuilder;

public class BuildFlexibleNavigationTask extends BaseUpdateTask {

	public BuildFlexibleNavigationTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}

	@Override
	public String getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_build_flexible_navigation);
	}
	
	@Override
	protected Boolean runUpdate(Void... params) {
	    return NavigationBuilder.build();
	}

}
