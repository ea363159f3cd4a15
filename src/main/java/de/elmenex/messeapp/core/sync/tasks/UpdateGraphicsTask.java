/*
 * Task-graph node that refreshes image files: it selects Image rows whose TargetVersion exceeds
 * CurrentVersion, optionally limited to one UpdateScope, downloads each into the sponsor folder
 * and then stores the new version in the row. A failed image is logged and skipped, so
 * runInBackground reports true regardless.
 */
package de.elmenex.messeapp.core.sync.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.database.ValuesCache;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;

import java.io.File;
import java.io.IOException;

public class UpdateGraphicsTask extends TaskGraphNode {
	
	private static final String TAG2 = "UpdateGraphicsNode";

	private MesseDatabase db;
	private String updateScope;
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return runInBackground(params);
	}

	public UpdateGraphicsTask(MesseDatabase db, String updateScope) {
		super();
		this.db = db;
		this.updateScope = updateScope;
	}

	@Override
	public String getName() {
		return AppUtils.getStringRes(StringResourceIds.progress_update_graphics);
	}
	
	protected Boolean runInBackground(Void... params) {

		String sql = buildQuery();

		Cursor cursor = db.queryRaw(sql);
		
		// Columns are found by name, so their order in the SELECT is irrelevant.
		int fileNameIdx = cursor.getColumnIndex("FileName");
		int urlIdx = cursor.getColumnIndex("URL");
		int versionIdx = cursor.getColumnIndex("TargetVersion");
		int idIdx = cursor.getColumnIndex("ImageID");
		
		while(cursor.moveToNext()) {
			
			String imageId = cursor.getString(idIdx);
			String fileName = cursor.getString(fileNameIdx);
			String url = cursor.getString(urlIdx);
			String targetVerion = cursor.getString(versionIdx);
			String folderName = AppUtils.getStringRes(StringResourceIds.sponsor_foldername);
			String localFileName = folderName + "/" + fileName;
			
			try {
				// FileName comes from the database; a name resolving outside the sponsor folder is
				// treated like a failed download.
				if (!isInsideFolder(folderName, fileName)) {
					throw new IOException("invalid file name: " + fileName);
				}
				this.downloadImage(imageId, url, targetVerion, localFileName);
			} catch (IOException e) {
				Log.w(TAG2, "failed to download " + url + ":" + e.getLocalizedMessage());
			} 
			
		}
		
		cursor.close();
		return true;
	}

	private String buildQuery() {
		
		// A null scope selects outdated images of all scopes; a given scope is quoted by
		// sqlEscapeString and compared as a string literal.
		if (this.updateScope != null) {
			
			return "SELECT ImageID, URL, FileName, TargetVersion FROM Image WHERE TargetVersion > CurrentVersion  AND UpdateScope ="
					+ DatabaseUtils.sqlEscapeString(this.updateScope);
		}
		
		return "SELECT ImageID, URL, FileName, TargetVersion FROM Image WHERE TargetVersion > CurrentVersion ";
	}
	
	/**
	 * CurrentVersion is written only after downloadFile returns, so a failed download keeps the
	 * row outdated for the next run; for example TargetVersion 3 over CurrentVersion 2 becomes 3
	 * and 3, dropping out of the query.
	 */
	private void downloadImage(String imageId, String url, String versionNumber, String fileName) throws IOException {
		
		Log.d(TAG2, "loading image : " + url);
		HttpStreams.downloadFile(url, fileName);
		
		ContentValues values = ValuesCache.getInstance().obtain();
		values.put("CurrentVersion", versionNumber);
		this.db.updateRow("Image", values, " ImageID=" + DatabaseUtils.sqlEscapeString(String.valueOf(imageId)), null);
		ValuesCache.getInstance().release(values);
		
	}

	/**
	 * The canonical target must start with the canonical folder path plus a separator, which
	 * rejects names such as ../a.png.
	 */
	private static boolean isInsideFolder(String folder, String fileName) throws IOException {
		File base = new File(AppUtils.getFilesPath() + folder).getCanonicalFile();
		File target = new File(base, fileName).getCanonicalFile();
		return target.getPath().startsWith(base.getPath() + File.separator);
	}
}
