/*
 * Runs one portal sync as an AsyncTask. onPreExecute runs on the UI thread, keeps the screen on
 * and shows a non-cancelable progress dialog whose message depends on the mode. doInBackground
 * calls fetchData(), which hands VmpParser a form list for POST and null for GET. Exceptions
 * become FetchStatus values. onPostExecute passes the result to deliverResult(), which dismisses
 * the dialog, shows an error dialog for a non-OK status, notifies the callback and clears the
 * keep-screen-on flag set earlier.
 */
package de.elmenex.messeapp.core.vmp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.exceptions.LoginException;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

final class FetchTask extends AsyncTask<Void, Void, FetchStatus> {
	final RequestMethod mode;
	final ProgressDialog dialog;
	final FetchCallback callback;

	FetchTask(RequestMethod mode, ProgressDialog dialog,
			FetchCallback callback) {
		super();
		this.mode = mode;
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	protected FetchStatus doInBackground(Void... uri) {
		return fetchData(uri);
	}

	@Override
	protected void onPostExecute(FetchStatus result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		ActivityHolder.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (mode == RequestMethod.GET)
			dialog.setMessage(AppUtils.getStringRes(StringResourceIds.user_profile_check_login));
		else
			dialog.setMessage(AppUtils.getStringRes(StringResourceIds.user_profile_post_message));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	protected FetchStatus fetchData(Void... uri) {
		FetchStatus result;
		try {
			// Stays null for GET; requestVmpData reads null as GET and non-null as POST, so this
			// list alone selects the HTTP method.
			List requestEntity = null;
			if (mode == RequestMethod.POST) {
				requestEntity = new LinkedList();
				requestEntity.add(VmpRequest.buildRequestXml());
			}
			MesseDatabase database = MesseDatabase.getInstance(null);
			// 20000 ms becomes the connection timeout; hitting it raises ConnectTimeoutException,
			// which maps to CONNECTION_TIMEOUT below.
			result = VmpParser.requestVmpData(database, requestEntity, 20000);
		} catch (LoginException e) {
			Log.w("VMP Communicator", "login error", e);
			result = FetchStatus.NOT_LOGGED_IN;
		} catch (ConnectTimeoutException e) {
			Log.w("VMP Communicator", "timeout", e);
			result = FetchStatus.CONNECTION_TIMEOUT;
		} catch (Exception e) {
			Log.e("VMP Communicator", "error", e);
			result = FetchStatus.INTERNAL_ERROR;
		}

		return result;
	}

	protected void deliverResult(FetchStatus result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		switch (result) {
		// WRONG_CREDENTIALS (a non-200 portal code) and NOT_LOGGED_IN (a LoginException) share one
		// login error dialog.
		case WRONG_CREDENTIALS:
		case NOT_LOGGED_IN:
			AppUtils.showMessageDialog(AppUtils.getStringRes(StringResourceIds.user_profile_login_error_title),
					AppUtils.getStringRes(StringResourceIds.user_profile_login_error_text),
					android.R.drawable.ic_dialog_alert);
			break;
		case CONNECTION_TIMEOUT:
			AppUtils.showMessageDialog(AppUtils.getStringRes(StringResourceIds.user_profile_timeout_error_title),
					AppUtils.getStringRes(StringResourceIds.user_profile_timeout_error_text),
					android.R.drawable.ic_dialog_alert);
			break;
		case INTERNAL_ERROR:
			AppUtils.showMessageDialog(AppUtils.getStringRes(StringResourceIds.user_profile_internal_error_title),
					AppUtils.getStringRes(StringResourceIds.user_profile_internal_error_text),
					android.R.drawable.ic_dialog_alert);
			break;
		default:
			break;
		}

		// The callback is optional and runs after the error dialog has been requested.
		if (callback != null)
			callback.onResult(result);

		ActivityHolder.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
