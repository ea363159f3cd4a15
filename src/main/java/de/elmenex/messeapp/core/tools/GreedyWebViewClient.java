/*
 * WebViewClient that shows a loading dialog while http pages load and, as each page starts, routes
 * special URLs elsewhere: tel: opens the dialer, http links ending in .pdf go to the PDF
 * downloader, and mailto: opens an email composer. HTTP authentication is answered with the
 * credentials passed in, when both were given.
 */
package de.elmenex.messeapp.core.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.StringResourceIds;

import java.io.IOException;

public class GreedyWebViewClient extends WebViewClient {

	static final String TAG = "GreedyWebViewClient";
	
	private Context context;
	private ProgressDialog progressDialog;
	private String username;
	private String password;
	
	public GreedyWebViewClient(Context context) {
		super();
		this.context = context;
	}
	
	public GreedyWebViewClient(Context context, String username, String password) {
		super();
		this.context = context;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * Dismisses only while the dialog is still attached to a window, then drops the field so the
	 * next page starts without one.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.getWindow() != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void handleUrl(String url) {
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			ActivityHolder.getCurrentActivity().startActivity(intent);
		} else if (url.startsWith("geo:")) {
			// geo links are ignored
		} else if (url.startsWith("http") && url.trim().toLowerCase().endsWith(".pdf")) {
			try {
				Links.getInstance().downloadPdf(ActivityHolder.getCurrentActivity(),url);
			} catch (IOException e) {
				Log.e(TAG, "Error downloading embedded PDF:" + e.getLocalizedMessage());		
			}
		} else if (url.startsWith("mailto:")) {
			// Only the "mailto:" prefix is removed; the rest becomes the recipient list, and cc,
			// bcc, subject and body stay empty.
			openEmailTemplate(url.replace("mailto:", ""), "", "", "", "");
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		dismissProgress();
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Any earlier dialog is closed first so that at most one loading dialog is shown at a
		// time.
		dismissProgress();
		if (url.startsWith("http")) {
			progressDialog = ProgressDialog.show(context, "", AppUtils.getStringRes(StringResourceIds.progress_loading_external_webpage), true, true);
		}
		handleUrl(url);
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		// Answers only when both username and password were given to the constructor.
		if (username != null && password != null) {
			handler.proceed(username, password);
		}
	}
	
	public void openEmailTemplate(final String to, final String cc, final String bcc, final String subject, final String text) {
        final Handler handler = AppUtils.getHandler();
	    // Composing the email is posted to the AppUtils handler rather than run inline.
	    handler.post(new OpenEmailTemplateRunnable(this, to, cc, bcc, subject, text));
	}
	
	final String[] splitAddresses(String addresses) {
	    if (addresses != null && !"".equals(addresses)) {
	        final String t[] = addresses.split(", "); 
    	    for (int i = 0; i < t.length; i++) {
    	        t[i] = t[i].replace(",", "");
    	    }
    	    return t;
	    } else
	        return new String[] { "" };
	}
	
}
