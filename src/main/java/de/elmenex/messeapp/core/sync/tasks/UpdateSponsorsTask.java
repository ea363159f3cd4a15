/*
 * Update step that parses the sponsors file at SponsorDownloadTask.SPONSORS_FILE_PATH into the
 * database and returns the parser's result.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.sponsor.SponsorParser;

/**
 * Task to update sponsors.
 */
public class UpdateSponsorsTask extends BaseUpdateTask {

	public UpdateSponsorsTask(MesseDatabase database, Object obj)
	{
		super(database, obj);
	}
	
	@Override
	public String  getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_sponsors);
	}

	@Override
	protected Boolean runUpdate(Void... params) {
		// The path constant comes from SponsorDownloadTask, so both classes refer to the same
		// file.
		return SponsorParser.parseFile(this.database, this, SponsorDownloadTask.SPONSORS_FILE_PATH);
	}

}
