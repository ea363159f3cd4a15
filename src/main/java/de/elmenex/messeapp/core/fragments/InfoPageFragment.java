/*
 * Shows the page named by the "url" argument in a WebView. User name and password in the URL's
 * user-info part are split out and given to GreedyWebViewClient. The view allows zoom, JavaScript
 * and DOM storage and uses a fixed user agent string. The url is written back to the saved state.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.GreedyWebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoPageFragment extends Fragment {

	protected WebView webView;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(Layouts.infopage, container, false);

		url = getArguments().getString("url");
		
		webView = (WebView) view.findViewById(ViewIds.webview);
		// Must run after url is assigned, because setupWebView reads it to extract the
		// credentials.
		setupWebView(view);

		// Loaded only after the client and settings are in place, so they apply to the first
		// request.
		webView.loadUrl(url);

		return view;
	}

	/**
	 * Configures the web view, passing credentials contained in the url to the web view client.
	 */
	protected void setupWebView(View view) {
        String[] credentials = parseCredentials(url);
        String userName = credentials == null ? null : credentials[0];
        // With "user" alone the array has one element, so the password is null; with no match both
        // values are null.
        String password = credentials == null || credentials.length < 2 ? null : credentials[1];

		GreedyWebViewClient client = new GreedyWebViewClient(view.getContext(),userName, password );

		AppUtils.configureWebView(webView, (String) null);
		webView.setWebViewClient(client);

		WebSettings wvs = webView.getSettings();
		wvs.setUseWideViewPort(true);
		wvs.setLoadWithOverviewMode(true);
		wvs.setBuiltInZoomControls(true);
		wvs.setUserAgentString("Opera/9.80 (Macintosh; Intel Mac OS X; U; en) Presto/2.2.15 Version/10.10");
		wvs.setJavaScriptEnabled(true);
		wvs.setDomStorageEnabled(true);
	}

    private String[] parseCredentials(String url) {
        Pattern p = Pattern.compile("\\w+://([^/\\@]+)\\@.*");
        Matcher m = p.matcher(url);
        String matchGroup = null;
        if (m.find()) {
            matchGroup = m.group(1);
        }

        String[] credentials;
        if (matchGroup != null) {
            credentials = matchGroup.split(":");
        } else {
            credentials = null;
        }
        return credentials;
    }

    @Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY","WORKAROUND_FOR_BUG_19917_VALUE");
		outState.putString("url", url);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
