/*
 * Builds the title block of an exhibitor detail screen, with the exhibitor's name, logo and a
 * favorite icon, and toggles the favorite state on click. The constructor inflates the layout and
 * adds it to the given LinearLayout at once. The views are only looked up, filled and wired when
 * bind() runs, so bind() must come before updateFavoriteIcon(). A click flips isFavorite on the
 * shared Exhibitor object and asks the owning fragment to save it; onClick() does not redraw the
 * icon, which needs a separate updateFavoriteIcon() call.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ImageLoader;

public class ExhibitorTitlePresenter implements View.OnClickListener, ExhibitorTitleView {

	static final String TAG = "ExhibitorTitlePresenter";

	Exhibitor details;
	View rootView;
	ExhibitorDetailFragment listener;

	TextView titleView;
	ImageView logoView;
	ImageView favoriteView;

	public ExhibitorTitlePresenter(Exhibitor details, LinearLayout linearLayout, ExhibitorDetailFragment listener) {
		this.details = details;
		this.listener = listener;
		// Inflating with attachToRoot false applies the parent's layout params, and the next line
		// adds the view explicitly.
		rootView = AppUtils.getLayoutInflater().inflate(Layouts.exhibitor_detail_block_title, linearLayout, false);
		linearLayout.addView(rootView);
	}
	
	public View getView() {
		return rootView;
	}

	@Override
	public void bind() {
		// The order matters because populate() and setClickListeners() use the fields that
		// findViews() sets. Any exception, such as one from a view id missing in the layout, is
		// only logged and leaves the block partly set up.
		try {
			findViews();
			populate();
			setClickListeners(this);
		} catch (Exception e) {
			Log.e(TAG, "init failed: " + e.getLocalizedMessage());
		}
	}

	private void findViews() {
		logoView = (ImageView) rootView.findViewById(ViewIds.ivDetailLogo);
		favoriteView = (ImageView) rootView.findViewById(ViewIds.ivDetailFavorite);
		titleView = (TextView) rootView.findViewById(ViewIds.tvDetailName);
	}

	private void populate() {

		AppConfig config = AppConfig.getInstance();
		// With favorites disabled the favorite icon is hidden and no click listeners are set.
		if (!config.enableFavorites) {
			favoriteView.setVisibility(View.GONE);
		}

		titleView.setText(details.name);

		updateFavoriteIcon();
		loadLogo();
	}

	private void setClickListeners(View.OnClickListener listener) {
		if (AppConfig.getInstance().enableFavorites) {
			rootView.setOnClickListener(listener);
			// The favorite icon always gets this presenter and the root gets the passed listener;
			// bind() passes this, so both clicks reach onClick().
			favoriteView.setOnClickListener(this);
		}
	}

	private void loadLogo() {
		if (details.pictureUrl != null) {
			ImageLoader.getInstance().displayImage(details.pictureUrl, logoView);
			logoView.setVisibility(View.VISIBLE);
		} else
			logoView.setVisibility(View.GONE);
	}

	public void updateFavoriteIcon() {
		if (details.isFavorite)
			favoriteView.setImageResource(DrawableIds.ic_mini_favorite);
		else
			favoriteView.setImageResource(DrawableIds.ic_mini_favorite_no);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only clicks from these four view ids toggle the favorite; any other id is ignored.
		if ((id == ViewIds.ivDetailLogo) || (id == ViewIds.tvDetailName) || (id == ViewIds.relativeLayoutLogoAndName) || (id == ViewIds.ivDetailFavorite)) {
			// Tracking runs before the flip because it reads the old state: a current favorite
			// logs FAVORITE_REMOVE and a non-favorite logs FAVORITE_ADD.
			trackFavoriteChange();
			details.isFavorite = !details.isFavorite;
			listener.saveFavorite();
		}
	}

	private void trackFavoriteChange() {
		if (details.isFavorite)
			AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_REMOVE, "exhibitorDetails_navibarButtonFavorite", "exhibitor_" + details.name, 0L);
		else
			AnalyticsTracker.getInstance().trackEvent(ActionType.FAVORITE_ADD, "exhibitorDetails_optionButtonFavorite", "exhibitor_" + details.name, 0L);
	}
}
