package de.elmenex.messeapp.core.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.StringResourceIds;

import java.io.File;
import java.io.IOException;

/**
 * Helper class for opening PDF files using an external PDF viewer (must be installed on your device)
 */
public class Links {

	private static final String TAG = "PdfHelper";

	private static Links instance = null;

	/**
	 * One shared instance holding one dialog and one task, so a second download replaces the
	 * references to the first.
	 */
	public static synchronized Links getInstance() {
		if (instance == null) {
			instance = new Links();
		}
		return instance;
	}

	private Links() {
	}

	Activity activity;
	ProgressDialog progressDialog;
	FileDownloadTask downloadTask;

	private void showProgressDialog(Activity activity) {
		dismissProgressDialog();

		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(AppUtils
				.getStringRes(StringResourceIds.downloading_pdf));
		// Determinate, with a maximum of 100, so progress is given in percent.
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new PdfCancelListener(this));
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Open a PDF file with an external PDF viewer. The file must exist. If no PDF viewer is found a toast will be
	 * displayed.
	 * 
	 * 
	 * @param activity
	 * @param filename
	 */
	public void openPdf(Activity activity, String filename) {
		File file = new File(filename);
		// Only existing files are handed to a viewer.
		if (!file.exists()) {
			AppUtils.showShortToast(AppUtils
					.getStringRes(StringResourceIds.pdf_file_not_found)
					+ filename);
			return;
		}

		Uri targetUri = Uri.fromFile(file);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(targetUri,"application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		try {
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException ex) {
			AppUtils.showShortToast(AppUtils
					.getStringRes(StringResourceIds.no_pdf_viewer_installed));
		}
	}

	/**
	 * Deletes all files from the external cache directory
	 * 
	 * @param activity
	 */
	public void deleteCachedPdfs(Activity activity) {
		File dir = activity.getExternalCacheDir();
		if (dir != null) {
			File[] listFiles = dir.listFiles();
			// Deletes only direct children; a non-empty subdirectory fails to delete.
			for (File file : listFiles) {
				file.delete();
			}
		}
	}

	/**
	 * Download a PDF by URL into the external cache directory and open the PDF with an external PDF viewer afterwards.
	 * If no PDF viewer is found a toast is displayed.
	 *
	 * @param activity
	 * @param url
	 * @throws IOException
	 */
	public void downloadPdf(Activity activity, String url) throws IOException {
		// Trimmed first so the cache name and the download use the same URL.
		url = url.trim();

		// The same URL always maps to the same cached file name.
		String filename = AppUtils.toSafeFileName(url);
		AnalyticsTracker.getInstance().trackScreenWithSuffix(
				Endpoint.PDF, filename);

		File dir = activity.getExternalCacheDir();
		if (dir == null) {
			throw new IOException(AppUtils
					.getStringRes(StringResourceIds.no_external_storage));
		}

		String path = dir.getAbsolutePath();
		if (!path.endsWith("/"))
			path += "/";
		path += filename;

		File file = new File(path);
		// A readable cached file is opened without downloading again, until deleteCachedPdfs
		// removes it.
		if (file.canRead()) {
			openPdf(activity, path);
		}
		else {
			showProgressDialog(activity);

			// start async download and show dialog
			downloadTask = new FileDownloadTask(this);
			// Parameters: the source URL and the destination path.
			downloadTask.execute(new String[] { url, path });
		}
	}

	/**
	 * Copies a PDF of the app's assets, given as "file:///android_asset/<path>", into the external
	 * cache directory and opens the copy with an external PDF viewer.
	 *
	 * @throws IOException when the asset is missing or there is no external storage
	 */
	public void openLocalPdf(Activity activity, String url) throws IOException {
		String assetPath = url.replace("file:///android_asset/", "");

		File dir = activity.getExternalCacheDir();
		if (dir == null) {
			throw new IOException(AppUtils
					.getStringRes(StringResourceIds.no_external_storage));
		}

		File file = new File(dir, new File(assetPath).getName());
		AppUtils.copyAssetFile(assetPath, file.getAbsolutePath(), activity.getAssets(), new byte[1024]);
		openPdf(activity, file.getAbsolutePath());
	}

	public static void displayPdf(Activity activity, String url) {
		try {
			Links.getInstance().downloadPdf(activity, url);
		}
		catch (IOException e) {
			// The failure is only logged; the user sees nothing.
			Log.e(TAG, "Error downloading embedded PDF (" + url + "):" + e.getLocalizedMessage());
		}
	}

}
