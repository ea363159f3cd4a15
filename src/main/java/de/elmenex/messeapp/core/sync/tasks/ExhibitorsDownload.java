/*
 * Download node that fetches the exhibitor XML from the configured exhibitor webservice and saves
 * it as webservices/exhibitors.xml.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class ExhibitorsDownload extends DownloadFileNode {

	final static public String webservicesFolder = "webservices";
	final static public String exhibitorsFileName = "exhibitors.xml";
	/**
	 * Static, so it is computed on first class use and needs the files path to be ready by then.
	 */
	final static public String exhibitorsFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + exhibitorsFileName;
	
	public ExhibitorsDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_exhibitor_webservice), webservicesFolder, exhibitorsFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_exhibitors));
	}

}
