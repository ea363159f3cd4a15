/*
 * Shows a static page inflated from the layoutResId argument and hides the action bar while the
 * page is resumed. On each resume it records in menuEnabled whether the action bar was showing
 * before hiding it. It also refreshes the update date and version in the view through
 * ActivityHolder and marks the page visible; pause marks it invisible again. Every resume after
 * the first sets reloadPending, which this class never clears.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.ActivityHolder;

public class PageFragment extends Fragment {

	private static boolean sInitialized = false;

	private String pageTitle;
	protected boolean menuEnabled;
	protected boolean reloadPending;
	/**
	 * Set to true in onCreate, so the first resume after each creation does not request a reload.
	 */
	private boolean firstResume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);

		// receive pageTitle
		pageTitle = getArguments().getString("pageTitle");

		//if started for the first time
		firstResume = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// receive layoutResId
		Bundle args = getArguments();
		// Bundle.getInt returns 0 when the key is missing.
		int layoutResId = args.getInt("layoutResId");

		return inflater.inflate(layoutResId, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		//if not started for the first time
		if(!firstResume){
			//a reload might be necessary
			reloadPending = true;
		}
		else
			firstResume = false;

		ActivityHolder.getInstance().refreshUpdateDateAndVersion(getView());

		ActivityHolder.getInstance().setPageVisible(true);

		android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) getActivity();
		// Captured before hiding, so the earlier state is kept; on a second resume, with the bar
		// already hidden, this records false.
		menuEnabled = activity.getSupportActionBar().isShowing();
		activity.getSupportActionBar().hide();
	}

	@Override
	public void onPause() {
		super.onPause();

		ActivityHolder.getInstance().setPageVisible(false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
