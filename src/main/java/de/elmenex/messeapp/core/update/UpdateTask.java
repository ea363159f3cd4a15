/*
 * AsyncTask base for one update run. start shows a cancelable progress dialog unless it is a full
 * update, then runs performUpdate in the background. Progress strings update the dialog, and the
 * result or a cancel is reported to the controller, which clears its task reference. The
 * full-update flag can be switched while the task runs, hiding or reshowing the dialog.
 */
package de.elmenex.messeapp.core.update;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

public abstract class UpdateTask extends AsyncTask<Void, String, Boolean> {

	protected UpdateController controller;
	public final Context context;
	private ProgressDialog m_Dialog;
	private String message = "updating...";
	/**
	 * This is set only in onCancelled, so it becomes true once the cancel callback has run, which
	 * is later than isCancelled.
	 */
	private boolean canceled = false;
	private boolean bFullUpdate;
	public MesseDatabase preferences;

	public void setFullUpdate(boolean on) {
		bFullUpdate = on;
		if (bFullUpdate) {
			this.dismissDialog();
		} else {
			this.showDialog(message);
		}
	}

	public boolean isFullUpdate() {
		return bFullUpdate;
	}
	
	protected void dismissDialog() {
		if (m_Dialog != null) {
			m_Dialog.dismiss();
			m_Dialog = null;
		}
	}

	protected void showDialog(String message) {
		this.dismissDialog();

		// Shows an indeterminate dialog with an empty title; cancelling it cancels this task with
		// interruption through CancelListener.
		m_Dialog = ProgressDialog.show(context, "", message, true);
		m_Dialog.setCancelable(true);
		m_Dialog.setOnCancelListener(new CancelListener(this));
	}

	protected void updateDialogMessage(String message) {
		if (m_Dialog != null && !this.isFullUpdate()) {
			m_Dialog.setMessage(message);
		}
	}
	
	protected String getDefaultMessage() {
		return message;
	}
	
	protected void setMessage(String message) {
		this.message = message;
	}
	
	public UpdateTask(UpdateController controller, MesseDatabase preferences, boolean bFullUpdate, Context context) {
		this.controller = controller;
		this.preferences = preferences;
		this.bFullUpdate = bFullUpdate;
		this.context = context;
	}
	
	@SuppressLint("NewApi") 
	public void start() {
		if (!this.isFullUpdate()) {
			this.showDialog(AppUtils.getStringRes(StringResourceIds.progress_start_update));
		}
		// From API 11 the task runs on the app's executor; older versions fall back to execute().
		if (Build.VERSION.SDK_INT >= 11) {
			this.executeOnExecutor(AppUtils.getExecutor());
		} else {
			this.execute();
		}
	}

	protected abstract boolean performUpdate();

	@Override
	protected Boolean doInBackground(Void... arg0) {

		return this.performUpdate();
		
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		this.dismissDialog();
		this.canceled = true;
		// A task that timed out and was followed by a newer one leaves that one's reference and
		// listener alone.
		if (controller.task == this || controller.task == null)
			controller.onTaskFinished(false);
	}

	public boolean wasCancelled() {
		return this.canceled;
	}

	@Override
	protected void onProgressUpdate(String... text) {
		// Example: publishMessage("x") stores x as the default message and publishes no values, so
		// text is empty and the dialog shows x.
		if (!this.isFullUpdate()) {
			if (text != null && text.length > 0 && text[0] != null) {
				this.updateDialogMessage(text[0]);
			} else if (!AppUtils.isBlank(this.getDefaultMessage())) {
				this.updateDialogMessage(this.getDefaultMessage());
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Reports first, then closes the dialog; the controller has already dropped this task by
		// the time the listener runs.
		controller.onTaskFinished(result);
		this.dismissDialog();
	}

    protected void publishMessage(String message) {
        setMessage(message);
        publishProgress();
    }
	
}
