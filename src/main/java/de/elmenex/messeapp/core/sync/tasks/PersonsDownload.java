/*
 * Download node that saves the persons XML into the webservices folder, which UpdatePersonsTask
 * then imports from personsFilePath.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class PersonsDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String personsFileName = "persons.xml";
	/**
	 * Evaluated at class initialization and identical to the download target path.
	 */
	final static public String personsFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + personsFileName;

	public PersonsDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_person_webservice), webservicesFolder, personsFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_persons));
	}

}
