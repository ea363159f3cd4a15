/*
 * Shows a titled page whose list is built directly into the layout's event list container. The
 * title comes from the pageTitle argument and is set on the action bar at each resume. The list
 * settings come from the bundle nested under "listsettings" in the arguments. The list is rebuilt
 * on every view creation, so a recreated view gets a fresh builder and fresh items.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.lists.ListBuilderFactory;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class EventsListFragment extends Fragment {

	private String pageTitle;
	protected ListBuilderFactory listBuilder;
	protected ListSettings listSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);

		// receive pageTitle
		pageTitle = getArguments().getString("pageTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(Layouts.events_page_with_list,
				container, false);

		// Load settings from the arguments
		Bundle args = getArguments();
		// Read from the arguments rather than from saved state, so it always reflects the settings
		// the fragment was created with.
		listSettings = new ListSettings(args.getBundle("listsettings"));

		// Prepare helper for list build and controller
		listBuilder = new ListBuilderFactory();

		// Inject list items on construction
		LinearLayout linearlayout_eventlist = (LinearLayout) view
				.findViewById(ViewIds.eventList);
		// Items are injected during onCreateView, before the view is attached, and are not
		// refreshed on resume.
		listBuilder.createBuilder(listSettings, linearlayout_eventlist, this);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);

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
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
