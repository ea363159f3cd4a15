/*
 * Reads all exhibitor news categories from their downloaded file into the database, inside the
 * shared update lock, and reports the parser's result.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.category.parser.NewsCategoryParser;

public class ExhibitorNewsCategoryUpdateTask extends BaseUpdateTask {

    public ExhibitorNewsCategoryUpdateTask(MesseDatabase database, Object lock) {
        super(database, lock);
    }

    @Override
    public String getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_exhibitor_news_categories);
    }

    @Override
    protected Boolean runUpdate(Void... params) {
        // This task is passed to the parser together with the database and file path.
        return NewsCategoryParser.readAllNewsCategoriesFromFile(database, this, ExhibitorNewsCategoriesDownload.exhibitorNewsCategoryFilePath);
    }
}
