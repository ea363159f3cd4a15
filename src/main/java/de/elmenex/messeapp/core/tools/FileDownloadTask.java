/*
 * doInBackground opens the connection, streams it into the file through download and always
 * disconnects. AsyncTask then calls either onPostExecute or, after a cancel, onCancelled on the UI
 * thread, and both dismiss the Links dialog.
 */
package de.elmenex.messeapp.core.tools;

import android.os.AsyncTask;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a PDF for Links in the background; the parameters are the source URL and the
 * destination path. The progress goes to the Links progress dialog in percent, and the complete
 * file is opened with an external PDF viewer. A failed or cancelled download leaves no file.
 */
class FileDownloadTask extends AsyncTask<String, Integer, String> {

	private static final String TAG = "FileDownloadTask";

	final Links links;

	FileDownloadTask(Links links) {
		this.links = links;
	}

	@Override
	protected String doInBackground(String... params) {
		String url = params[0];
		// params must hold at least two entries: the URL and the destination path.
		File file = new File(params[1]);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				download(connection, file);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "Error downloading PDF (" + url + "): " + e.getLocalizedMessage());
			file.delete();
			return null;
		}
		// Cancelling ends the copy loop without an error, so it is checked again here; otherwise a
		// cut-off file would be returned as complete.
		if (isCancelled()) {
			file.delete();
			return null;
		}
		// The absolute path reaches onPostExecute, which opens the file.
		return file.getAbsolutePath();
	}

	private void download(HttpURLConnection connection, File file) throws IOException {
		// -1 when the server sends no length; then no progress is shown.
		int length = connection.getContentLength();
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			long loaded = 0;
			int count;
			// The cancel check comes before the read, so no further block is fetched once a cancel
			// is requested.
			while (!isCancelled() && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				loaded += count;
				if (length > 0) {
					// For example, 409600 of 819200 bytes gives 409600 * 100 / 819200 = 50. loaded
					// is a long, so the product cannot overflow for files above about 21 MB.
					publishProgress((int) (loaded * 100 / length));
				}
			}
		} finally {
			out.close();
			in.close();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		// The dialog may already be gone, in which case updates do nothing.
		if (links.progressDialog != null) {
			links.progressDialog.setProgress(progress[0]);
		}
	}

	@Override
	protected void onPostExecute(String path) {
		super.onPostExecute(path);
		links.dismissProgressDialog();
		// null here means an error, since cancelled tasks go to onCancelled instead.
		if (path != null) {
			links.openPdf(links.activity, path);
		} else {
			AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.pdf_file_not_found));
		}
	}

	@Override
	protected void onCancelled(String path) {
		super.onCancelled(path);
		// AsyncTask calls this instead of onPostExecute once a cancel has been requested, even if
		// doInBackground returned a path.
		links.dismissProgressDialog();
		AppUtils.showShortToast(AppUtils.getStringRes(StringResourceIds.download_cancelled));
	}
}
