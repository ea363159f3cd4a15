/*
 * Cancels the Links download task, interrupting its thread, when the PDF progress dialog is
 * cancelled; does nothing if no download has started.
 */
package de.elmenex.messeapp.core.tools;

import android.content.DialogInterface;

class PdfCancelListener implements DialogInterface.OnCancelListener {
	final Links helper;

	PdfCancelListener(Links helper) {
		this.helper = helper;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (helper.downloadTask != null) {
			helper.downloadTask.cancel(true);
		}
	}
}
