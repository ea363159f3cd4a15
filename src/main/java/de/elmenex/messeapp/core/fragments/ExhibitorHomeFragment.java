/*
 * Reads the page title and the layout resource from the fragment arguments and inflates that
 * layout as the page view. Each time the page resumes, it refreshes the update date and version
 * shown in the view and sets the title on the host's action bar.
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

/**
 * Static page with an action bar title, inflated from the "layoutResId" argument. Unlike
 * PageFragment, it registers an options menu.
 */
public class ExhibitorHomeFragment extends Fragment {

	private String pageTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the host call onCreateOptionsMenu for this fragment; that override adds no items
		// of its own.
		setHasOptionsMenu(true);

		// receive pageTitle
		pageTitle = getArguments().getString("pageTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// receive layoutResId
		Bundle args = getArguments();
		// Arguments must be set before the fragment is created, because onCreate and onCreateView
		// read them without a null check. getInt yields 0 when the key is missing, and 0 is no
		// layout the inflater can use, so callers must always supply layoutResId.
		int layoutResId = args.getInt("layoutResId");

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(layoutResId, container, false);
	}

	@Override
	public void onResume() {
		// The title is set on every resume rather than once, so it is applied again whenever the
		// page becomes visible. The cast requires an AppCompatActivity host that has a support
		// action bar.
		super.onResume();
		// Needs the created view, so it must run after view creation.
		ActivityHolder.getInstance().refreshUpdateDateAndVersion(getView());
		((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts a dummy entry in the bundle so the saved state is never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
