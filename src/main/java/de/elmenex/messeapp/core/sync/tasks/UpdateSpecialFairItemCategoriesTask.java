/*
 * Update step that reads the special fair item category XML through the shared CategoryParser,
 * supplying a fresh SpecialFairItemCategorySource.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.category.CategoryParser;
import de.elmenex.messeapp.core.xml.specialfair.SpecialFairItemCategorySource;

public class UpdateSpecialFairItemCategoriesTask extends BaseUpdateTask {
	
	public UpdateSpecialFairItemCategoriesTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}
	
	@Override
	public String  getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_specialFairItemCategorys);
	}

	@Override
	protected Boolean runUpdate(Void... params) {
		// A new source object is created on every run, and the file is read from the path
		// SpecialFairItemCategoriesDownload writes.
		return CategoryParser.startFileRead(database, new SpecialFairItemCategorySource(), this, SpecialFairItemCategoriesDownload.specialFairCategoriesFilePath);
	}
}
