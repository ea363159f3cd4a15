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
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Does not add options menu items, unlike the image and titled fragments.
        f(false);
        final Bundle args = n();
        pageTitle = args.getString("pageTitle");
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupWebView(final View rootView) {
        super.setupWebView(rootView);
        // Registered after the base setup, so the web view created there exists.
        webView.addJavascriptInterface(new JavascriptBridge(), "android");
    }

    @Override
    public void I() {
        super.I();
        ((android.support.v7.a.h) q()).i().a(pageTitle);
    }

    @Override
    public void J() {
        super.J();
    }

    @Override
    public void a(final Menu menu, final MenuInflater inflater) {
        super.a(menu, inflater);
    }

    @Override
    public void e(final Bundle outState) {
        super.e(outState);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }


}
