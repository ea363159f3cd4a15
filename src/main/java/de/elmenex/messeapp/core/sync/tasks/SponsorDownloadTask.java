/*
 * Downloads the sponsor file into the webservices folder through DownloadFileNode, after making
 * sure the sponsor folder exists. The download URL is built once per instance from a configured
 * base string whose screen size and density placeholders are filled in for the device.
 */
package de.elmenex.messeapp.core.sync.tasks;

import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.io.File;

/**
 * Download the file with the sponsor data.
 */
public class SponsorDownloadTask extends DownloadFileNode {

    // Path and file name for the sponsor file.
    public static final String SPONSORS_FILE_NAME = "sponsors.xml";
    public static final String WEBSERVICES_FOLDER = "webservices";

    /**
     * Computed once when the class is initialized, so it uses the files path returned at that
     * moment.
     */
    public static final String SPONSORS_FILE_PATH = AppUtils.getFilesPath() + WEBSERVICES_FOLDER + "/" + SPONSORS_FILE_NAME;

    private static final String SCREEN_DENSITY_PLACEHOLDER = "#screendensity";
    private static final String SCREEN_SIZE_PLACEHOLDER = "#screensize";

    @Override
    protected Boolean doInBackground(Void... inputs) {
        return runInBackground(inputs);
    }

    public SponsorDownloadTask() {
        // buildUrl is static because it must run before the superclass constructor, where no
        // instance methods can be called.
        super(buildUrl(), WEBSERVICES_FOLDER, SPONSORS_FILE_NAME, AppUtils.getStringRes(StringResourceIds.progress_download_sponsors));
    }

    @Override
    protected Boolean runInBackground(Void... params) {
        // create the sponsor folder if it does not exist yet
        File dir = new File(AppUtils.getFilesPath() + AppUtils.getStringRes(StringResourceIds.sponsor_foldername));
        // mkdir creates only the last folder level and its result is not checked; the download
        // runs either way.
        if(!dir.exists())
            dir.mkdir();

        return super.runInBackground(params);
    }

    private static String buildUrl() {
        String baseUrl = AppUtils.getStringRes(StringResourceIds.url_sponsor_webservice);

        String sizeName = AppUtils.getScreenSizeName();
        String density = AppUtils.getDensityName();
        // String.replace swaps every occurrence of each placeholder, and a base string without
        // them comes back unchanged.
        String urlString = baseUrl.replace(SCREEN_SIZE_PLACEHOLDER, sizeName).replace(SCREEN_DENSITY_PLACEHOLDER, density);
        Log.i("SponsorWebservice", urlString);

        return urlString;
    }
}
