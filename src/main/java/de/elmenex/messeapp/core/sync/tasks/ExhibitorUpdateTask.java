package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.category.parser.ExhibitorParser;
import de.elmenex.messeapp.core.hallplan.data.HallplanPopupDataCollector;

public class ExhibitorUpdateTask extends BaseUpdateTask {

    public ExhibitorUpdateTask(MesseDatabase database, Object lock) {
        super(database, lock);
    }

    @Override
    public String getName() {
        return AppUtils.getStringRes(StringResourceIds.progress_update_exhibitors);
    }

    @Override
    protected Boolean runUpdate(Void... params) {
        // Restoring user data and running the favorites script happen only after a successful
        // import, in that order; then the hall plan's exhibitors per stand are written.
        boolean success = ExhibitorParser.readExhibitorsFromFile(database, ExhibitorsDownload.exhibitorsFilePath, this);
        if (success) {
            database.restoreExhibitorUserData();
            database.runExhibitorFavoritesScript();
            new HallplanPopupDataCollector().computeData(database);
        }
        return success;
    }

}
