package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * Download the file with the date category data.
 */
public class SubeventCategoryDownloadTask extends DownloadFileNode {

    // Path and file name for the subevent category file.
    public static final String SUBEVENT_CATEGORY_FILE_NAME = "subevent_categorys.xml";
    public static final String WEBSERVICES_FOLDER = "webservices";

    /**
     * Built once at class load from the same folder and file name passed to the download node.
     */
    public static final String SUBEVENT_CATEGORY_FILE_PATH = AppUtils.getFilesPath() + WEBSERVICES_FOLDER + "/" + SUBEVENT_CATEGORY_FILE_NAME;

    public SubeventCategoryDownloadTask() {
        // The URL comes from the date category resource while the file keeps the subevent category
        // name.
        super(AppUtils.getStringRes(StringResourceIds.url_date_category_webservice), WEBSERVICES_FOLDER, SUBEVENT_CATEGORY_FILE_NAME, AppUtils.getStringRes(StringResourceIds.progress_download_SubeventCategorys));
    }
}
