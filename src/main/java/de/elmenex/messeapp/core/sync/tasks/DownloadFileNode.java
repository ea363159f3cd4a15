/*
 * Task-graph node that streams one HTTP resource into a file below the app's files path.
 * doInBackground forwards to runInBackground, which creates the folder, copies the response in
 * 4096-byte chunks and closes both streams in every case. Subclasses only choose the URL, folder,
 * file name and progress label, and getName returns that label.
 */
package de.elmenex.messeapp.core.sync.tasks;

import android.util.Log;

import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.HttpStreams;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Simple class to download a file to a specific location.
 */
public class DownloadFileNode extends TaskGraphNode {
	private final static String LOG_TAG = "DownloadFileNode";
	
	String url;
	
	String folder;
	
	String fileName;
	
	String progressText;


	@Override
	protected Boolean doInBackground(Void... params) {
		return runInBackground(params);
	}

	public DownloadFileNode(String url, String folder, String fileName, String progressText) {
		super();
		this.url = url;
		this.folder = folder;
		this.progressText = progressText;
		this.fileName =fileName;
	}

	@Override
	public String getName() {
		return this.progressText;
	}

	/**
	 * Returns true only after the whole body was copied; a null or blank URL, an IOException or a
	 * cancellation yields false and is logged, never rethrown.
	 */
	protected Boolean runInBackground(Void... params) {

		if (this.url != null && !this.url.trim().equals("")) {

			// Download
			boolean downloadSuccess = false;
			
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			boolean canceled = false;
			
			try {
				this.createFolder();
				
				final String filePath = this.folder + "/" + this.fileName;

				in = new BufferedInputStream(HttpStreams.openStream(this.url));
				OutputStream fileOut = new FileOutputStream(AppUtils.getFilesPath() + filePath);
				out = new BufferedOutputStream(fileOut);

				byte[] buf = new byte[4096];
				int n;

				while (-1 != (n = in.read(buf))) {

					// Checked once per read, so a cancel is noticed after the next chunk arrives
					// and before that chunk is written.
					if (this.isCancelled()) {
						throw new CanceledException();
					}
					
					fileOut.write(buf, 0, n);
				}
				
				downloadSuccess = true;
				
			} catch (IOException e) {
				Log.w(LOG_TAG, "failed to download " + this.url + ": " + e.getLocalizedMessage());
			} catch (CanceledException e) {
				Log.d(LOG_TAG, "File download canceled: " + this.url + ": " + e.getLocalizedMessage());
				canceled = true;
			} finally {
				// A close failure is only logged and leaves the result as it was.
				try {
					if (in != null) {
						in.close();
					}

					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					Log.w(LOG_TAG, "failed close Streams: " + e.getLocalizedMessage());
				}
			}
						
			return canceled ? false : downloadSuccess;
		} else {
			Log.w(LOG_TAG, "url not set!");
			return false;
		}
	}
	
	/**
	 * mkdir creates only the last path element, so the files path itself must already exist; an
	 * existing folder is reused.
	 */
	private void createFolder() {
		//Create Webservice folder
		File webservicesDir = new File(AppUtils.getFilesPath() + this.folder);

		if (!webservicesDir.exists()) {
			webservicesDir.mkdir();
		}
	}
	
	
}
