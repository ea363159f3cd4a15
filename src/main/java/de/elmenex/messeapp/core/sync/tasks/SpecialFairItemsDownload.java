/*
 * Download node that saves the special fair items XML into the webservices folder, later imported
 * by UpdateSpecialFairItemsTask.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class SpecialFairItemsDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String specialFairItemsFileName = "special_fair_items.xml";
	/**
	 * Same concatenation DownloadFileNode uses for the target, evaluated once when the class is
	 * initialized.
	 */
	final static public String specialFairItemsFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + specialFairItemsFileName;

	public SpecialFairItemsDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_special_fair_items), webservicesFolder, specialFairItemsFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_specialFairItems));
	}

}
