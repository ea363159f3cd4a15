package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.ActivityHolder;

/**
 * Static page with an action bar title, inflated from the "layoutResId" argument. Unlike
 * PageFragment, it registers an options menu.
 */
public class TitledFragment2 extends Fragment {

	private String pageTitle;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		f(true);

		// receive pageTitle
		pageTitle = n().getString("pageTitle");
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// receive layoutResId
		Bundle args = n();
		int layoutResId = args.getInt("layoutResId");

		return inflater.inflate(layoutResId, container, false);
	}

	@Override
	public void I() {
		super.I();
		// Needs the created view, so it must run after view creation.
		ActivityHolder.getInstance().refreshUpdateDateAndVersion(H());
		((android.support.v7.a.h) q()).i().a(pageTitle);
	}

	@Override
	public void a(Menu menu, MenuInflater inflater) {
		super.a(menu, inflater);
	}

	@Override
	public void e(Bundle outState) {
		// Puts a dummy entry in the bundle so the saved state is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");

		super.e(outState);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}
}
