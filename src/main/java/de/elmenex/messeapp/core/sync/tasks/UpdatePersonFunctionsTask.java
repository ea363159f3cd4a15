/*
 * Update step that imports the person functions XML written by PersonFunctionsDownload into the
 * database and returns whether the import succeeded.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.xml.person.PersonFunctionParser;

public class UpdatePersonFunctionsTask extends BaseUpdateTask {

	public UpdatePersonFunctionsTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}

	@Override
	public String getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_person_functions);
	}
	
	@Override
	protected Boolean runUpdate(Void... params) {
		// The task passes itself to the parser along with the fixed download path.
		return PersonFunctionParser.importFromFile(database, this, PersonFunctionsDownload.personFunctionsFilePath);
	}

}
