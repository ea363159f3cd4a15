/*
 * Web page screen built on InfoPageFragment, which creates the view and web view. This subclass
 * adds a JavascriptBridge to the web view and sets the action bar title from the "pageTitle"
 * argument on every resume.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.tools.JavascriptBridge;

/**
 * A fragment with a web view for displaying a single web page.
 */
public class WebPageFragment extends InfoPageFragment {

    private String pageTitle;
    private String extraText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so this value replaces any value the base class set.
        setHasOptionsMenu(false);
        final Bundle args = getArguments();
        pageTitle = args.getString("pageTitle");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupWebView(final View rootView) {
        super.setupWebView(rootView);
        // Added after the base setup creates webView; page scripts reach the bridge as the global
        // "android".
        webView.addJavascriptInterface(new JavascriptBridge(), "android");
    }

    @Override
    public void onResume() {
        // The title is set after the base onResume on each resume; the host must be an
        // AppCompatActivity.
        super.onResume();
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
