/*
 * Imports events from the downloaded events file into the database while the shared update lock is
 * held, then restores subevent user data.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.event.importer.EventParser;

public class EventUpdateTask extends BaseUpdateTask {

    public EventUpdateTask(MesseDatabase database, Object lock) {
        super(database, lock);
    }

    @Override
    public String getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_events);
    }

    @Override
    protected Boolean runUpdate(Void... params) {
        boolean success = EventParser.importEventsFromFile(database, this, EventsDownload.eventsFilePath);
        // Restoring subevent user data happens only after a successful import; on failure false is
        // returned and nothing is restored.
        if (success) {
            database.restoreSubeventUserData();
        }

        return success;
    }

}
