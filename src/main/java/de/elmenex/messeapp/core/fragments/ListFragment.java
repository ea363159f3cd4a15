/*
 * Shows a database-backed list whose layout, title, banner, search and click action all come from
 * a ListSettings built from the fragment arguments. A ListLoaderController owns the adapter and
 * the loading. This fragment acts as its state listener, toggling the loading and empty
 * indicators, and as the search listener that forwards queries to it. In onCreateView the view is
 * inflated, the adapter attached and the loader restarted. On resume the list either requests an
 * RSS update, whose callback reloads it, or loads at once. Settings are saved into the instance
 * state and rebuilt from it when the view is recreated.
 */
package de.elmenex.messeapp.core.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.sponsor.SponsorBannerController;
import de.elmenex.messeapp.core.exceptions.MesseAppException;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListLoaderController;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.tools.lists.ListStateListener;
import de.elmenex.messeapp.core.tools.lists.SearchBarController;
import de.elmenex.messeapp.core.tools.lists.SearchQueryListener;

public class ListFragment extends android.support.v4.app.ListFragment
		implements ListStateListener, SearchQueryListener {

	private static final String TAG = "CorusListFragment";

	protected ListLoaderController listController;

	protected ListSettings listSettings;
	private SponsorBannerController store;

	/**
	 * Shared by all instances; each onCreate advances it to get a controller id between 1 and
	 * 1022.
	 */
	public static int idCounter = 0;

	protected ListView listView;
	protected View loadingIndicator;
	protected TextView emptyIndicator;

	private ActionBar actionBar;

	/**
	 * The settings bundle becomes the arguments, which onCreate turns back into a ListSettings.
	 */
	public static ListFragment newInstance(ListSettings settings){
		ListFragment listFragment = new ListFragment();
		listFragment.setArguments(settings.getBundle());;
		return listFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		listSettings = new ListSettings(getArguments());

		actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();

		// Create a new controller
		idCounter = ((idCounter + 1) % 1022) + 1;
		// Worked values for the counter: starting from 0 the first id is 2; from 1021 it wraps to
		// 1, and from 1022 to 2, so ids stay within 1 to 1022.
		listController = new ListLoaderController(this, this, listSettings, idCounter);
	}

	private void addHeader(LinearLayout containerLayout, LayoutInflater inflater) {
		// Without a banner place id no header is added. The place id is set as the banner's tag,
		// with the shared ClickManager as its click listener.
		final String placeId = listSettings.getBannerPlaceId();

		if (placeId != null) {
			final ImageView view = (ImageView) inflater.inflate(Layouts.rolling_banner_listheader, null);
			view.setOnClickListener(ClickManager.getInstance());
			view.setTag(placeId);
			// The banner goes in at the list title's index, pushing the title below it; if the
			// title is absent the index is -1 and addView appends the banner at the end.
			final int targetPosition = containerLayout.indexOfChild((TextView) containerLayout
					.findViewById(ViewIds.tvListTitle));

			containerLayout.addView(
					view,
					targetPosition,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// On recreation the settings and controller are rebuilt from the saved bundle, replacing
		// those from onCreate, and the current idCounter is reused without being advanced.
		if (savedInstanceState != null) {
			actionBar = ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar();
			listSettings = new ListSettings(savedInstanceState.getBundle("listSettings"));

			listController = new ListLoaderController(this, this, listSettings, idCounter);

		}

		// Inflate the layout
		final View view = inflater.inflate(listSettings.getListLayoutId(), container, false);

		// Get objects
		listView = (ListView) view.findViewById(android.R.id.list);
		loadingIndicator = view.findViewById(ViewIds.loading_indicator);
		emptyIndicator = (TextView) view.findViewById(ViewIds.empty_indicator);

		// Search tools are set up only when the settings carry search SQL.
		if (hasOptions())
			setupListTools(view);

		// Add banner, if applicable
		if (view instanceof LinearLayout)
			addHeader((LinearLayout) view, inflater);

		// The adapter is attached before the loader restarts, and the restart happens on every
		// view creation.
		setListAdapter(listController.getAdapter());

		// Init loader
		listController.restartLoader();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The title is set unless the setPageTitle argument is false; a missing key counts as
		// true.
		if (getArguments().getBoolean("setPageTitle", true))
			actionBar.setTitle(listSettings.getListTitle());

		// RSS lists request a feed update and reload when it reports back through
		// ListRefreshCallback; other lists call initLoader directly.
		if (listSettings.isRssUpdate())
			subscribeRefresh();
		else
			listController.initLoader();
	}

	private void subscribeRefresh() {
		final ListRefreshCallback callback = new ListRefreshCallback(this);
		ActivityHolder.getInstance().requestRssUpdate(listSettings.getRssFeedId(), callback);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle("listSettings", listSettings.getBundle());
	}



	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		// The list position is mapped past the section headers to the clicked cursor row.
		Cursor c = listController.getAdapter().getCursor();
		c.moveToPosition(listController.getAdapter().idForPosition(position));
		if (!AppUtils.isBlank(listSettings.getOnClickMethodId()))
			ClickManager.getInstance()
					.onListItemClick(listSettings.getOnClickMethodId(), c);
	}

// Implementation of ListStateListener

	@Override
	public void setLoading(boolean state) {
		// The layout may lack a loading indicator; state changes are then ignored, and the same
		// holds for the empty indicator below.
		if (loadingIndicator == null) return;

		if (state)
			loadingIndicator.setVisibility(View.VISIBLE);
		else
			loadingIndicator.setVisibility(View.GONE);
	}

	@Override
	public void setEmptyState(boolean state) {
		if (emptyIndicator == null) return;

		if (state) {
			// A null caption in the settings falls back to the generic empty-list string.
			String text = listSettings.getEmptyIndicatorCaption();
			if (text == null)
				text = AppUtils.getStringRes(StringResourceIds.list_empty);
			emptyIndicator.setText(text);
			emptyIndicator.setVisibility(View.VISIBLE);
		} else {

			emptyIndicator.setVisibility(View.GONE);
		}
	}

// Tools and processing

	private boolean hasOptions() {
		if (listSettings.getSearchSql() != null)
			return true;
		else
			return false;
	}

	/**
	 * A MesseAppException while attaching the search bar is only logged, and the list stays
	 * without search.
	 */
	private void setupListTools(View view) {
		try {
			SearchBarController searchBarController = new SearchBarController(getActivity(), this);
			searchBarController.attachTo(view);
			searchBarController.initialize(listView, listController.getAdapter());
		} catch (MesseAppException ex) {
			Log.e(TAG, ex.getMessage());
		}

	}

	/**
	 * Keeps the fragment and its controller on the same settings object.
	 */
	public void setListSettings(ListSettings settings) {
		listSettings = settings;
		listController.setSettings(settings);
	}

	/**
	 * Reloads through initLoader using the current settings.
	 */
	public void refresh() {
		listController.initLoader();
	}

	@Override
	public void onQueryChanged(String query) {
		listController.searchFor(query);
	}

}
