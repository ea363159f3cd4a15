/*
 * Download node for the exhibitor news category XML, saved under the webservices folder with its
 * own progress label for display.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class ExhibitorNewsCategoriesDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String exhibitorNewsCategoryFileName = "exhibitor_news_categorys.xml";
	/**
	 * Evaluated once when the class initializes; it matches the path DownloadFileNode builds from
	 * folder and file name, so readers find the downloaded file here.
	 */
	final static public String exhibitorNewsCategoryFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + exhibitorNewsCategoryFileName;

	public ExhibitorNewsCategoriesDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_exhibitor_news_category), webservicesFolder, exhibitorNewsCategoryFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_exhibitor_news_categories));
	}

}
