/*
 * Download node that fetches the exhibitor category XML from the configured category webservice
 * URL and stores it as webservices/exhibitor_categorys.xml.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class ExhibitorCategoriesDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String exhibitorCategoryFileName = "exhibitor_categorys.xml";
	/**
	 * Built at class initialization from the same pieces passed to the constructor, so it names
	 * the file the node writes.
	 */
	final static public String exhibitorCategoryFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + exhibitorCategoryFileName;

	public ExhibitorCategoriesDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_category_webservice), webservicesFolder, exhibitorCategoryFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_exhibitor_categories));
	}

}
