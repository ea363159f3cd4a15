/*
 * Shows a single overlay ad for the place id found on the ad layout's tag. Loading reads the first
 * Sponsor row for that place, decodes its image into the banner view, binds the image and close
 * listeners and slides the layout in; a Timer then hides it after 4 seconds through AdHideTask.
 * Any SponsorException while loading hides the layout instead. While paused a show is only
 * remembered in pendingShow and carried out on resume, and a click on the image hides the ad
 * before tracking and dispatching its target.
 */
package de.elmenex.messeapp.core.sponsor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.AnimIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.Map;
import java.util.Timer;

public class SponsorLayerAdController {

	private static final String TAG = "SponsorLayerAdController";

	/**
	 * 4 * 1000 = 4000 ms that the overlay stays visible before the auto-hide task runs.
	 */
	private static final long DISPLAY_DURATION_MS = 4 * 1000;

	/**
	 * Assigned when no row exists and compared by identity in hasSponsor, so a real sponsor with
	 * empty fields still counts as loaded.
	 */
	private static final SponsorInfo EMPTY_SPONSOR = new SponsorInfo("", "", "", "", "");

	private ImageView bannerView;
	private View closeButton;
	View adLayout;

	private String placeId = "none";

	private SponsorInfo sponsor;

	private boolean paused = false;
	private Timer timer = null;

	/**
	 * Set when show() is called while paused; cleared once the ad is actually shown.
	 */
	private boolean pendingShow = false;

	private final MesseDatabase database;

	Context context;

	public SponsorLayerAdController(MesseDatabase database, Context context) {
		this.database = database;
		this.context = context;
	}

	public void bindViews(View withinView) {

		bannerView = (ImageView)withinView.findViewById(ViewIds.overlayBanner);
		closeButton = withinView.findViewById(ViewIds.overlayCloseButton);
		adLayout = withinView.findViewById(ViewIds.overlayBannerLayout);

		// The close button is optional, but without the layout or banner view nothing is loaded.
		if (adLayout == null || bannerView == null) {
			return;
		}

		String tagPlaceId = (String)adLayout.getTag();
		// A null tag keeps the previous place id and loads nothing.
		if (tagPlaceId != null) {

			placeId = tagPlaceId;
			loadAndShow();
		}
	}

	/**
	 * Refreshes the sponsor for the current placeId and shows the product
	 * if available
	 */
	public void refresh() {

		// Requires a successful bindViews, since loadImage writes into bannerView.
		if (bannerView == null) {
			return;
		}

		cancelTimer();
		loadAndShow();
	}

	/**
	 * @return the active place id
	 */
	public String getPlaceId() {
		return placeId;
	}

	private void loadAndShow() {

		try {

			// Order matters: the sponsor row gives the image path, the image must decode before
			// the ad is shown, and an exception at any step skips the rest.
			cancelTimer();
			loadSponsor();
			loadImage();
			bindClickListeners();
			show();

		} catch (SponsorException e) {

			if (adLayout != null) {
				adLayout.setVisibility(View.GONE);
			}
		}
	}

	private void loadSponsor() throws SponsorException {

		// quotes are doubled so the place id stays a plain SQL string literal
		String query = "SELECT SponsorID, ImageName, Target, TargetParam, PlaceId FROM Sponsor WHERE PlaceId=='" + String.valueOf(placeId).replace("'", "''") + "'";
		// Only the first matching row is used, even if several sponsors share the place.
		Map result = database.queryFirstRow(query);

		if (result == null || result.isEmpty()) {

			// Set before throwing so hasSponsor reports false and SponsorManager.ensureLoaded
			// retries later.
			sponsor = EMPTY_SPONSOR;

			throw new SponsorException(this, "No sponsor for placeId:"+placeId);
		}

		String foldername = AppUtils.getStringRes(StringResourceIds.sponsor_foldername);

		String target = (String)result.get("Target");
		String targetParam = (String)result.get("TargetParam");
		String resultPlaceId = (String)result.get("PlaceId");
		String sponsorId = (String)result.get("SponsorID");
		
		String imageName = (String)result.get("ImageName");
		String fullImagePath = foldername + "/" + imageName;

		this.sponsor = new SponsorInfo(sponsorId, resultPlaceId, target, targetParam, fullImagePath);
	}

	private void loadImage() throws SponsorException {


		// The stored path is relative, so the files directory is prepended as in the other
		// controllers.
		Bitmap image = BitmapFactory.decodeFile( AppUtils.getFilesPath() + sponsor.imagePath );

		if (image == null) {
			throw new SponsorException(this, "No sponsor image found at: "+sponsor.imagePath);
		}

		bannerView.setImageBitmap(image);
	}

	private void bindClickListeners() {

		if (bannerView != null) {
			bannerView.setOnClickListener(new AdImageClickListener(this));
		}

		if (closeButton != null) {
			closeButton.setOnClickListener(new AdCloseClickListener(this));
		}
	}

	private void show() {

		if (adLayout == null || sponsor == null) {
			return;
		}

		// Nothing becomes visible while paused; resume() calls show() again.
		if (paused) {

			// while paused, remember to show the ad once we are resumed

			pendingShow = true;

		} else {

			// for impression metrics, count the display of an
			// ad as the beginning of display animations for it 

			trackImpression(sponsor.sponsorId);

			adLayout.setVisibility(View.VISIBLE);

			Animation animation = AnimationUtils.loadAnimation(context, AnimIds.slide_in_right);

			adLayout.startAnimation(animation);

			// Starts the 4000 ms countdown only when the ad actually becomes visible.
			scheduleAutoHide();

			pendingShow = false;
		}
	}

	final void requestHide() {

		if (adLayout != null) {

			// The hide is posted to the UI handler instead of running inline; without a layout
			// there is nothing to hide.
			AppUtils.getHandler().post(new AdHideRunnable(this));
		}
	}

	private void scheduleAutoHide() {

		// Replaces any earlier timer so only one auto-hide is pending.
		cancelTimer();

		timer = new Timer();
		timer.schedule(new AdHideTask(this), DISPLAY_DURATION_MS);
	}

	final void cancelTimer() {

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	final void onAdClicked() {

		// the ad is hidden before the click is dispatched
		cancelTimer();

		// With no bound layout the click is ignored and nothing is tracked.
		if (adLayout == null) {
			return;
		}

		adLayout.setVisibility(View.GONE);

		// sponsor stays null only until the first load attempt; after a failed load it is
		// EMPTY_SPONSOR.
		if (sponsor == null) {
			return;
		}

		trackClick(sponsor.sponsorId);

		String target = sponsor.target;
		String targetParam = sponsor.targetParam;
		ClickManager.getInstance().dispatchConfiguredClick(target, targetParam);
	}

	private void trackClick(String sponsorId) {

		AnalyticsTracker.getInstance().trackEvent(ActionType.SPONSOR_CLICKED, "sponsor_"+getPlaceId(), "sponsor_"+sponsorId, 0L);
	}

	private void trackImpression(String sponsorId) {

		AnalyticsTracker.getInstance().trackEvent(ActionType.SPONSOR_SHOWED, "sponsor_"+getPlaceId(), "sponsor_"+sponsorId, 0L);
	}

	public boolean hasSponsor() {
		return sponsor != null && sponsor != EMPTY_SPONSOR;
	}

	public void resume() {

		paused = false;

		// Shows the ad deferred during the pause; if none was deferred, resuming changes nothing
		// visible.
		if (pendingShow) {
			show();
		}
	}

	/**
	 * Only sets the flag; an ad already on screen keeps its hide timer.
	 */
	public void pause() {

		paused = true;
	}
}
