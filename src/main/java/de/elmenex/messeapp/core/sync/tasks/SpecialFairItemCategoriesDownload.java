/*
 * Download node that stores the special fair item category XML as
 * webservices/special_fair_categorys.xml; UpdateSpecialFairItemCategoriesTask reads it through
 * specialFairCategoriesFilePath.
 */
package de.elmenex.messeapp.core.sync.tasks;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class SpecialFairItemCategoriesDownload extends DownloadFileNode {
	
	final static public String webservicesFolder = "webservices";
	final static public String specialFairCategoriesFileName = "special_fair_categorys.xml";
	/**
	 * Computed once on class initialization from the same folder and file name passed to the
	 * constructor, so it points at the file the node writes.
	 */
	final static public String specialFairCategoriesFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + specialFairCategoriesFileName;

	public SpecialFairItemCategoriesDownload() {
		super(AppUtils.getStringRes(StringResourceIds.url_special_fair_categories), webservicesFolder, specialFairCategoriesFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_specialFairItemCategorys));
	}

}
