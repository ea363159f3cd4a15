/*
 * Download node that saves the events and subevents XML from its configured URL into the
 * webservices folder.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class EventsDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String eventsFileName = "events_and_subevents.xml";
	/**
	 * Full path other code can read after the download; it repeats the concatenation
	 * DownloadFileNode uses when writing.
	 */
	final static public String eventsFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + eventsFileName;

	public EventsDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_events_webservice), webservicesFolder, eventsFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_events));
	}

}
