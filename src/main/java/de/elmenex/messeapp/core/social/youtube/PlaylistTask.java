/*
 * Runs the feed download for ListViewHelper off the UI thread and binds the result to its list.
 * The helper's dialog must already exist at execute, because onPreExecute shows it; onPostExecute
 * dismisses it and either installs a VideoAdapter as both adapter and click listener or shows an
 * error toast when the list is null.
 */
package de.elmenex.messeapp.core.social.youtube;

import android.os.AsyncTask;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.ArrayList;

class PlaylistTask extends AsyncTask<String, Integer, ArrayList> {
	final ListViewHelper helper;

	PlaylistTask(ListViewHelper helper) {
		this.helper = helper;
	}

	@Override
	protected ArrayList doInBackground(String... params) {
		return fetch(params);
	}

	protected ArrayList fetch(String... params) {
		// Only the first parameter is used, as the feed URL.
		String channelUrl = params[0];
		return helper.fetchVideos(channelUrl);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		helper.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		helper.progressDialog.setProgress(progress[0]);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ArrayList items) {
		super.onPostExecute(items);
		helper.dismissProgressDialog();
		if (items != null) {
			VideoAdapter adapter = new VideoAdapter(items);
			helper.listView.setAdapter(adapter);
			helper.listView.setOnItemClickListener(adapter);
		}
		else {
			AppUtils.showShortToast(AppUtils
					.getStringRes(StringResourceIds.youtube_error_loading_list));
		}
	}
}
