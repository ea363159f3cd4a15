/*
 * Connects a fragment's LoaderManager to a cursor adapter for one configurable list. The
 * constructor builds the adapter once from ListSettings, using a sectioned adapter when an index
 * column is set. Loads are requested through the LoaderManager under one fixed loader id.
 * onCreateLoader turns the request bundle into SQL for a SearchCursorLoader, and finished or reset
 * loads swap their cursor into the adapter. The ListStateListener is told that loading has started
 * before each request and receives loading and empty-state updates as results arrive.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.CursorAdapter;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.binders.CompositeViewBinder;
import de.elmenex.messeapp.core.tools.lists.binders.ViewBinderForge;
import de.elmenex.messeapp.core.tools.lists.sections.CategoryIndexer;
import de.elmenex.messeapp.core.tools.lists.sections.CharacterIndexer;
import de.elmenex.messeapp.core.tools.lists.sections.HallIndexer;
import de.elmenex.messeapp.core.tools.lists.sections.SectionCursorSource;
import de.elmenex.messeapp.core.tools.lists.sections.SectionedCursorAdapter;

public class ListLoaderController implements LoaderManager.LoaderCallbacks {
	private int loaderId;
	private ColumnCursorAdapter adapter;
	private Fragment fragment;
	private ListSettings settings;
	private SearchCursorLoader loader;
	ListStateListener listener;

	public ListLoaderController(Fragment fragment, ListStateListener listener, ListSettings settings, int loaderId) {
		this.listener = listener;
		this.loaderId = loaderId;
		this.fragment = fragment;
		this.settings = settings;
		setupAdapter();
	}

	@Override
	public Loader onCreateLoader(int id, Bundle bundle) {
		MesseDatabase database = MesseDatabase.getInstance(fragment.getActivity());
		String sql = buildQuery(bundle);
		loader = new SearchCursorLoader(fragment.getActivity(), database, sql);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader s, Object cursor) {
		onCursorLoaded(s, (Cursor) cursor);
	}

	public void onCursorLoaded(Loader cursorLoader, Cursor cursor) {
		listener.setLoading(false);
		// A null cursor and a cursor with zero rows both count as empty.
		boolean emptyState = cursor == null || cursor.getCount() == 0;
		listener.setEmptyState(emptyState);

		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader s) {
		listener.setEmptyState(false);
		adapter.swapCursor(null);
	}

	/**
	 * Calls LoaderManager.initLoader, so an existing loader with this id keeps its data, and a
	 * query runs only if no such loader exists yet.
	 */
	public void restartLoader() {
		listener.setEmptyState(false);
		listener.setLoading(true);

		Bundle args = new Bundle();
		args.putString(ListSettings.SEARCH_USER_INPUT_KEY, settings.getSearchUserInput());
		fragment.getLoaderManager().initLoader(loaderId, args, this);
	}

	/**
	 * Calls LoaderManager.restartLoader, which discards any existing loader with this id and
	 * queries again with the stored search input.
	 */
	public void initLoader() {
		listener.setEmptyState(false);
		listener.setLoading(true);

		Bundle args = new Bundle();
		args.putString(ListSettings.SEARCH_USER_INPUT_KEY, settings.getSearchUserInput());
		fragment.getLoaderManager().restartLoader(loaderId, args, this);
	}

	/**
	 * Stores the query in the settings first, so later requests reuse it, then restarts the loader
	 * with it.
	 */
	public void searchFor(String query) {
		listener.setEmptyState(false);
		listener.setLoading(true);

		settings.setSearchUserInput(query);
		Bundle args = new Bundle();
		args.putString(ListSettings.SEARCH_USER_INPUT_KEY, settings.getSearchUserInput());
		fragment.getLoaderManager().restartLoader(loaderId, args, this);
	}

	public ColumnCursorAdapter getAdapter() {
		return adapter;
	}

	/**
	 * When search input is present, the search SQL is used with every #userinput replaced by that
	 * input; otherwise the plain SQL is used. A non-blank order-by clause is appended after one
	 * space. For example, SELECT * FROM T with ORDER BY Name gives SELECT * FROM T ORDER BY Name.
	 */
	private String buildQuery(Bundle bundle) {
		String userInput = extractSearchInput(bundle);
		String sql;
		if (userInput != null) {
			sql = settings.getSearchSql().replace("#userinput", userInput);
		} else {
			sql = settings.getSql();
		}

		String orderBy = settings.getOrderBy();
		if (!AppUtils.isBlank(orderBy)) {
			sql = sql + " " + orderBy;
		}

		return sql;
	}

	private String extractSearchInput(Bundle bundle) {
		String searchInput = null;
		if (bundle != null) {
			searchInput = bundle.getString(ListSettings.SEARCH_USER_INPUT_KEY);

			if (searchInput != null) {
				// Doubles every single quote so the input fits inside a quoted SQL literal; for
				// example, O'Neil becomes O''Neil.
				searchInput = searchInput.replace("'", "''");
			}
		}
		return searchInput;
	}

	private void setupAdapter() {
		// A non-null index column name selects a SectionedCursorAdapter. Both kinds of adapter get
		// the same binder from ViewBinderForge.
		boolean isIndexed = settings.getIndexColumnName() != null;
		if (isIndexed) {
			adapter = createDbAdapter();
		} else {
			adapter = createSimpleAdapter();
		}

		CompositeViewBinder binder = ViewBinderForge.forListView(settings);
		adapter.setViewBinder(binder);
	}

	private ColumnCursorAdapter createSimpleAdapter() {
		String[] from = settings.getUiMappingFrom();
		int[] to = settings.getUiMappingTo();
		int layout = settings.getListItemLayoutId();

		// Create an empty adapter we will use to display the loaded data.
		return new ColumnCursorAdapter(fragment.getActivity(), layout, null, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	}

	private ColumnCursorAdapter createDbAdapter() {
		SectionCursorSource dataSource = createDataSource();
		return new SectionedCursorAdapter(fragment.getActivity(), settings, null/*cursor*/, dataSource);
	}

	private SectionCursorSource createDataSource() {
		Context applicationContext = fragment.getActivity().getApplicationContext();
		String indexColumnName = settings.getIndexColumnName();
		SectionCursorSource datasourceAdapter;
		// The indexer is chosen by the prefix of the column name: Hall first, then Listsection,
		// and character indexing for any other name.
		if (indexColumnName.startsWith("Hall")) {
			datasourceAdapter = new HallIndexer(null, indexColumnName, applicationContext);
		} else if (indexColumnName.startsWith("Listsection")) {
			datasourceAdapter = new CategoryIndexer(null, indexColumnName);
		} else {
			datasourceAdapter = new CharacterIndexer(null, indexColumnName);
		}
		return datasourceAdapter;
	}

	/**
	 * Restarts with an empty bundle, so the next query uses the plain SQL even if search input is
	 * stored. The adapter built from the earlier settings is kept.
	 */
	public void setSettings(ListSettings settings) {
		this.settings = settings;
		listener.setEmptyState(false);
		listener.setLoading(true);

		Bundle args = new Bundle();
		fragment.getLoaderManager().restartLoader(loaderId, args, this);
	}

}
