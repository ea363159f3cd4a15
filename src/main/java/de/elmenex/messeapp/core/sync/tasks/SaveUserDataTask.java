package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * Backs up the user data if an update has run before, then resets the last update setting,
 * prunes the cache and deletes all data.
 */
public class SaveUserDataTask extends BaseUpdateTask {

    public SaveUserDataTask(MesseDatabase database, Object lock) {
        super(database, lock);
    }

    @Override
    public String getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_save_user_data);
    }

    @Override
    protected Boolean runUpdate(Void... params) {

        clearUserDataIfUpdated();
        resetLastUpdate();

        return true;
    }

    private void resetLastUpdate() {
        // Clearing the date makes the next run count as a first update until LastUpdateTask writes
        // it again.
        database.writeSetting("LastUpdateDatetime", null);
        // Passing 0 prunes the cache with no allowance kept before all data is deleted.
        AppUtils.pruneCache(0);
        database.deleteAllData();
    }

    private void clearUserDataIfUpdated() {
        // Must be checked before resetLastUpdate clears the setting, otherwise the backup would
        // never run.
        boolean firstUpdate = database.getSetting("LastUpdateDatetime") == null;

        // Back up the user data if an update has run before.
        if (!firstUpdate) {
            database.saveDataBeforeUpgrade();
        }
    }
}
