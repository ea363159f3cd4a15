/*
 * Imports event categories from the downloaded event-category file into the database, running
 * inside the shared update lock that BaseUpdateTask holds around runUpdate.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.update.category.CategoryParser;
import de.elmenex.messeapp.core.event.importer.EventCategoryImporter;

public class EventCategoryUpdateTask extends BaseUpdateTask {

    public EventCategoryUpdateTask(MesseDatabase database, Object lock) {
        super(database, lock);
    }

    @Override
    public String getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_EventCategorys);
    }

    @Override
    protected Boolean runUpdate(Void... params) {
        // The parser receives the database, a fresh EventCategoryImporter, this task and the file
        // path, and its boolean result becomes the task's success value.
        return CategoryParser.startFileRead(database, new EventCategoryImporter(), this, EventCategoriesDownload.eventCategoryFilePath);
    }
}
