package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * Writes the last update date, the language and the app version
 * and resets the after-update flag.
 */
public class LastUpdateTask extends BaseUpdateTask {

    public LastUpdateTask(MesseDatabase database, Object lock) {
        super(database, lock);
    }

    @Override
    public String getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_afteractions);
    }

    @Override
    protected Boolean runUpdate(Void... params) {

        // Stored as the current time; SaveUserDataTask checks this setting for null to tell a
        // first update.
        database.writeSetting("LastUpdateDatetime", database.formatDateTimeNow());

        String language = AppUtils.getDeviceLanguage();
        database.writeSetting("LastLanguage", language);

        // Last language and app version are recorded so later runs can compare against the current
        // device state.
        database.writeSetting("LastAppVersion", AppUtils.getVersionName());
        
        // resets the update flag of the database
        database.writeSetting("IsAfterDBUpdate", "false");

        return true;
    }
}
