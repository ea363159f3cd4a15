/*
 * Update step that fetches the files listed for flexible navigation entries into an infopages
 * folder under the files path. It first creates that folder and copies the bundled infopages
 * assets into it, then downloads each file listed by the database query into the same folder.
 */
package de.elmenex.messeapp.core.sync.tasks;

import android.database.Cursor;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;

import java.io.File;
import java.io.IOException;

public class DownloadInfopagesTask extends BaseUpdateTask {
	
	private static final String infopagesFolder = "infopages";

	public DownloadInfopagesTask(MesseDatabase database, Object obj) {
		super(database, obj);
	}

	@Override
	public String getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_flexible_navigation);
	}

	@Override
	protected Boolean runUpdate(Void... params) {
		boolean fileDownloaded = false;
		
		Cursor cursor = this.database.queryFlexNaviFiles();

		this.createInfopagesFolder();
		
		// Column 1 is the file name and column 2 its URL; each row is tried even if earlier ones
		// failed.
		while (cursor.moveToNext()) {
			String fileName = cursor.getString(1);
			String fileUrl = cursor.getString(2);
			long availableFrom = cursor.getLong(3);
			// OR keeps the flag true once any download worked, so no rows or only failures make
			// the task return false.
			fileDownloaded |= this.downloadInfopage(fileUrl, fileName);
		}
		
		
		return fileDownloaded;
	}

	private void createInfopagesFolder() {
		// copy all assets
		String folderName = AppUtils.getFilesPath() + infopagesFolder;
		File infopageDir = new File(folderName);

		if (!infopageDir.exists()) {
			infopageDir.mkdir();
		}
		
		AppUtils.copyAssetFolder(AppUtils.getContext(), infopagesFolder, folderName);
	}

	/**
	 * 
	 * Download Infopages that belong to a Flexible navigation item.
	 */
	private boolean downloadInfopage(String url, String fileName) {
		boolean success = false;

		String infopagesFolder = "infopages";
		String fullPath = infopagesFolder + "/" + fileName;

		try {
			// The name comes from the database, so a name resolving outside the folder is rejected
			// and counted as a failed download.
			if (!isInsideFolder(infopagesFolder, fileName)) {
				throw new IOException("invalid file name");
			}
			Log.i(NavigationDownload.class.getSimpleName(), "Download file: " + fileName);
			HttpStreams.downloadFile(url, fullPath);
			success = true;
		} catch (IOException e) {
			Log.e(NavigationDownload.class.getSimpleName(), "Cannot download file: " + fileName
					+ " : " + e.getLocalizedMessage());
		}

		return success;
	}

	/**
	 * Canonical paths resolve dot segments; requiring the folder path plus a separator as prefix
	 * rejects names such as ../x.html as well as the folder itself.
	 */
	private static boolean isInsideFolder(String folder, String fileName) throws IOException {
		File base = new File(AppUtils.getFilesPath() + folder).getCanonicalFile();
		File target = new File(base, fileName).getCanonicalFile();
		return target.getPath().startsWith(base.getPath() + File.separator);
	}

}
