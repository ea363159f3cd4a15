/*
 * Shows a list of videos from a channel in a ListView and sets the action bar title. onCreateView
 * reads the "url" and "title" arguments, inflates the layout, and hands the list to
 * ListViewHelper, which loads the channel. The title is set again in onResume. Both arguments are
 * written back to the saved state under the same keys.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.social.youtube.ListViewHelper;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * Displays a list of videos availabe on a youtube channel
 * 
 */

public class CategoryListFragment extends Fragment {

	String url;
	String title;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		ActivityHolder.getInstance().getSupportActionBar().setTitle(title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must return a bundle here, or this line throws.
		Bundle bundle = getArguments();
		url = bundle.getString("url");
		title = bundle.getString("title");

		View view = inflater.inflate(Layouts.categorylist, container, false);
		listView = (ListView) view.findViewById(android.R.id.list);
		ListViewHelper listViewHelper = new ListViewHelper(
				ActivityHolder.getInstance(), listView);
		// The channel address comes from a string resource; the url argument is only stored and
		// saved in onSaveInstanceState.
		listViewHelper.loadChannel(AppUtils.getStringRes(StringResourceIds.url_youtube));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		outState.putString("url", url);
		outState.putString("title", title);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
