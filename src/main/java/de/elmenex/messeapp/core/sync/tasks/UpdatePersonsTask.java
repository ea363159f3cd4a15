/*
 * Update step that imports the persons XML from PersonsDownload's path and, only if that succeeds,
 * reapplies stored user data and runs the person favorites script.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.xml.person.PersonParser;

public class UpdatePersonsTask extends BaseUpdateTask {

	public UpdatePersonsTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}

	@Override
	public String getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_persons);
	}
	
	@Override
	protected Boolean runUpdate(Void... params) {
		
		boolean success = PersonParser.importFromFile(database, this, PersonsDownload.personsFilePath);
		// After a failed import neither follow-up runs, and the false result is returned
		// unchanged.
		if(success) {
			database.restorePersonUserData();
			database.runPersonFavoritesScript();
		}
		return success;
	}

}
