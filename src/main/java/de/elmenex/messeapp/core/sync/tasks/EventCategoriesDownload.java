/*
 * Download node that saves the event category XML from its configured webservice URL as
 * webservices/event_categorys.xml, with a localized progress label.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class EventCategoriesDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String eventCategoryFileName = "event_categorys.xml";
	/**
	 * Computed once at class initialization, so the files path must be available before this class
	 * is first used.
	 */
	final static public String eventCategoryFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + eventCategoryFileName;
	
	public EventCategoriesDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_event_category_webservice), webservicesFolder, eventCategoryFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_EventCategorys));
	}

}
