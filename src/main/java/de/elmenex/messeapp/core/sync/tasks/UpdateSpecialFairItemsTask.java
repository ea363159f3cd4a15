/*
 * Update step that imports the special fair items XML from the path SpecialFairItemsDownload
 * writes, returning whether the import succeeded.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.xml.specialfair.SpecialFairItemParser;

public class UpdateSpecialFairItemsTask extends BaseUpdateTask {
	
	public UpdateSpecialFairItemsTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}
	
	@Override
	public String  getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_specialFairItems);
	}

	@Override
	protected Boolean runUpdate(Void... params) {
		// The task passes itself and the database to the parser; no download happens here.
		return SpecialFairItemParser.importFromFile(database, this, SpecialFairItemsDownload.specialFairItemsFilePath);
	}

}
