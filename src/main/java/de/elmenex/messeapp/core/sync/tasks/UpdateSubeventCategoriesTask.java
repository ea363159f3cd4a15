/*
 * Update step that reads the subevent category file through the shared CategoryParser, paired with
 * a new SubeventCategoryImporter, and returns the parser's result.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.category.CategoryParser;
import de.elmenex.messeapp.core.event.importer.SubeventCategoryImporter;

public class UpdateSubeventCategoriesTask extends BaseUpdateTask {
	
	public UpdateSubeventCategoriesTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}

	@Override
	public String  getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_SubeventCategorys);
	}
	
	@Override
	protected Boolean runUpdate(Void... params) {
		// The file path is the constant from SubeventCategoryDownloadTask, so both refer to the
		// same file.
		return CategoryParser.startFileRead(database, new SubeventCategoryImporter(), this, SubeventCategoryDownloadTask.SUBEVENT_CATEGORY_FILE_PATH);
	}

}
