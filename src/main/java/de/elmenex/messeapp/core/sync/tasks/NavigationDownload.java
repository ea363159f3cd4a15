/*
 * Download node for the flexible navigation XML, stored as webservices/navigation.xml, whose URL
 * is filled in with device and app details when the node is built.
 */
package de.elmenex.messeapp.core.sync.tasks;

import android.os.Build;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class NavigationDownload extends DownloadFileNode {

	final static public String webservicesFolder = "webservices";
	final static public String navigationFileName = "navigation.xml";
	final static public String navigationFilePath = AppUtils.getFilesPath() + webservicesFolder + "/" + navigationFileName;

	public NavigationDownload() {
		super(buildUrl(), webservicesFolder, navigationFileName,
				AppUtils.getStringRes(StringResourceIds.progress_download_flexible_navigation));
	}

	/**
	 * Replaces the #androidversion, #screensize, #screendensity and #appversion placeholders in
	 * the configured URL, so on SDK level 28 #androidversion becomes 28; replaceAll treats each
	 * placeholder as a regex and each value as a replacement pattern.
	 */
	private static String buildUrl() {
		int androidVersion = Build.VERSION.SDK_INT;
		String screenSize = AppUtils.getScreenSizeName();
		String density = AppUtils.getDensityName();
		String url = AppUtils.getStringRes(StringResourceIds.url_flexible_navigation_webservice);
		String androidVers = String.valueOf(androidVersion);
		url = url.replaceAll("#androidversion", androidVers);
		url = url.replaceAll("#screensize", screenSize);
		url = url.replaceAll("#screendensity", density);
		url = url.replaceAll("#appversion", AppUtils.getVersionName());
		Log.d("flexible navigation", url);
		return url;
	}

}
