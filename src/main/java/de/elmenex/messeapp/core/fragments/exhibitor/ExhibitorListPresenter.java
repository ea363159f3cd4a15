/*
 * Shows one captioned list block on an exhibitor detail page. The constructor inflates the block
 * and appends it to the given container straight away. bind() then looks up the caption and list
 * views, sets the caption, and either hides the whole block when the database reports the
 * settings' SQL query as empty or hands the settings, list container and fragment to a list
 * builder. bind() must run after construction, because populate() uses the fields that bindViews()
 * fills.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.lists.ListBuilderFactory;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ExhibitorListPresenter implements ExhibitorTitleView {

	protected TextView captionView;
	protected MesseDatabase database;
	protected Exhibitor exhibitor;
	protected Fragment fragment;
	protected ListBuilderFactory listBuilder;
	protected LinearLayout listContainer;
	protected ListSettings listSource;
	protected Cursor cursor;
	static final String TAG = "ExhibitorListPresenter";
	private final String caption;
	protected View rootView;
	

	public ExhibitorListPresenter(Fragment fragment, Exhibitor exhibitor, LinearLayout container, ListSettings listSettings, String caption) {
		this.exhibitor = exhibitor;
		database = MesseDatabase.getInstance(null);
		listBuilder = new ListBuilderFactory();
		this.listSource = listSettings;
		this.fragment = fragment;
		this.caption = caption;
		
		// The layout is inflated without attaching and then added by hand, so the block sits in
		// the container even if bind() later fails.
		rootView = AppUtils.getLayoutInflater().inflate(Layouts.detail_block_list, container, false);
		container.addView(rootView);
	}

	public View getView() {
		return rootView;
	}


	@Override
	public void bind() {
		// A failure in either step is only logged, so the block can stay half bound, for example
		// with its caption set but no list rows.
		try {
			bindViews();
			populate();

		} catch (Exception e) {
			Log.e(TAG, "init failed: " + e.getLocalizedMessage());
		}
	}


	protected void bindViews() {
		listContainer = (LinearLayout) rootView.findViewById(ViewIds.detailList);
		captionView = (TextView) rootView.findViewById(ViewIds.detailListCaption);
	}

	protected void populate() {
		captionView.setText(caption);
		String query = listSource.getSql();
		// An empty query hides the whole block, caption included, rather than showing a caption
		// over an empty list.
		if (database.isQueryEmpty(query)) {
			rootView.setVisibility(View.GONE);
		} else {
			listBuilder.createBuilder(listSource, listContainer, fragment);
		}
	}

	


}
