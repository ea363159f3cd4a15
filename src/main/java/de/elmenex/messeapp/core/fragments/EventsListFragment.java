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

/**
 * Page that builds its event list directly into a LinearLayout when the view is created, rather
 * than through a loader.
 */
public class EventsListFragment extends Fragment {

	private String pageTitle;
	protected ListBuilderFactory listBuilder;
	protected ListSettings listSettings;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		f(false);

		// receive pageTitle
		pageTitle = n().getString("pageTitle");
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = (View) inflater.inflate(Layouts.events_page_with_list,
				container, false);

		// Load settings from the arguments
		Bundle args = n();
		// The key is "listsettings" in lowercase, unlike "listSettings" used by ListFragment.
		listSettings = new ListSettings(args.getBundle("listsettings"));

		// Prepare helper for list build and controller
		listBuilder = new ListBuilderFactory();

		// Inject list items on construction
		LinearLayout linearlayout_eventlist = (LinearLayout) view
				.findViewById(ViewIds.eventList);
		// Items are rebuilt every time the view is recreated, because nothing is cached between
		// views.
		listBuilder.createBuilder(listSettings, linearlayout_eventlist, this);

		return view;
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
	public void a(Menu menu, MenuInflater inflater) {
		super.a(menu, inflater);
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
	}
}
