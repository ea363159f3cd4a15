/*
 * Download node that stores the person functions XML as webservices/person_functions.xml;
 * UpdatePersonFunctionsTask later imports that file.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class PersonFunctionsDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String personFunctionsFileName = "person_functions.xml";
	/**
	 * The path the import task reads, built the same way the node builds its target when writing.
	 */
	final static public String personFunctionsFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + personFunctionsFileName;

	public PersonFunctionsDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_person_function_webservice), webservicesFolder, personFunctionsFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_person_functions));
	}

}
