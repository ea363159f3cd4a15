/*
 * Reads all exhibitor categories from the downloaded exhibitor-category file into the database,
 * inside the shared update lock, and reports the parser's result.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.category.parser.CategoryParser;

public class ExhibitorCategoryUpdateTask extends BaseUpdateTask {

    public ExhibitorCategoryUpdateTask(MesseDatabase database, Object lock) {
        super(database, lock);
    }

    @Override
    public String getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_exhibitor_categories);
    }

    @Override
    protected Boolean runUpdate(Void... params) {
        // Unlike the news-category task, this parser gets only the database and the file path, not
        // the task itself.
        return CategoryParser.readAllCategoriesFromFile(database, ExhibitorCategoriesDownload.exhibitorCategoryFilePath);
    }
}
