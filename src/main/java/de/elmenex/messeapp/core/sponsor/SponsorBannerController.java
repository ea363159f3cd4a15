package de.elmenex.messeapp.core.sponsor;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Rotates one banner image every 10 seconds through the sponsors of the placeId taken from the
 * banner view's tag.
 */
public class SponsorBannerController {

	private static final String TAG = "SponsorBannerController";

	private List sponsors = null;

	private Timer timer = null;
	private boolean paused = false;
	private int index = 0;
	private String placeId = "";

	private ImageView bannerView;

	private final MesseDatabase database;

	public SponsorBannerController(MesseDatabase database) {
		this.database = database;
		// Starts paused; the four-argument constructor resumes right away.
		pause();
	}

	public SponsorBannerController(String placeId, ImageView bannerView, MesseDatabase database, View banner_fragment) {

		this(database);

		this.bannerView = bannerView;
		this.placeId = placeId;

		this.loadSponsors();
		this.resume();
		this.scheduleRotation();
	}

	public void bindView(View within) {

		cancelTimer();

		this.bannerView = (ImageView)within.findViewById(ViewIds.rollingBanner);


		if (this.bannerView == null) {
			return;
		}

		// The view tag holds the placeId; without one the banner stays unbound, with no click
		// listener and no load.
		this.placeId = (String)this.bannerView.getTag();

		if (this.placeId == null) {
			this.placeId = "none";
			return;
		}

		this.bannerView.setOnClickListener(new BannerClickListener(this));

		loadSponsors();
		updateTimer();

		this.scheduleRotation();
	}

	/**
	 * Assumes sponsors exist; with an empty list currentSponsor() is null and this throws.
	 */
	final void onBannerClick() {

		trackClick(currentSponsor().sponsorId);

		String target = getTarget();
		String targetParam = getTargetParam();
		ClickManager.getInstance().dispatchConfiguredClick(target, targetParam);
	}

	private void trackClick(String sponsorId) {
		AnalyticsTracker.getInstance().trackEvent(ActionType.SPONSOR_CLICKED, "sponsor_"+ getPlaceId(), "sponsor_" + sponsorId, 0L);
	}

	private void trackImpression(String sponsorId) {
		AnalyticsTracker.getInstance().trackEvent(ActionType.SPONSOR_SHOWED, "sponsor_"+ getPlaceId(), "sponsor_" + sponsorId, 0L);
	}

	/**
	 * can we currently rotate through images?
	 * 
	 * @return true, if all pre-conditions are met, that allow us to rotate the banner images.
	 */
	final boolean canRotate() {
		// Both the timer task and the posted runnable check this again, so pausing stops rotation
		// even when a task is already queued.
		return !paused && sponsors != null && !sponsors.isEmpty();
	}

	/**
	 * schedules a rotation task of displaying the next banner image
	 */
	public void scheduleRotation() {
		AppUtils.getHandler().post(new BannerRotateRunnable(this));
	}

	/**
	 * Rotate through sponsor images in database
	 */
	protected void showNextSponsor() {

		if (!hasSponsors()) {
			return;
		}

		int length = sponsors.size();

		try {

			if (length == 0) {
				bannerView.setVisibility(View.GONE);

			} else {
				advance();

			}

		} catch (Throwable e) {
			Log.w(TAG, "displayNextSponsor() failed:" + e.toString());
		}

	}

	/**
	 * @return the active sponsor info
	 */
	private SponsorInfo currentSponsor() {
		
		return hasSponsors() == false ? null : (SponsorInfo)sponsors.get(index);
	}

	/**
	 * Shows the current (active) sponsor image and informs the analytics of the
	 * impression.
	 */
	private void showCurrentSponsor() {

		if (!hasSponsors()) {
			return;
		}

		// A missing image file hides the banner and records no impression.
		Bitmap sponsorImage = BitmapFactory.decodeFile(AppUtils.getFilesPath() + currentSponsor().imagePath);

		if (sponsorImage == null) {
			bannerView.setVisibility(View.GONE);
		} else {

			trackImpression(currentSponsor().sponsorId);

			bannerView.setImageBitmap(sponsorImage);
			bannerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Extracts the sponsor from a sponsor info row
	 * 
	 * @param c the cursor pointing to the sponsor row
	 * @return the sponsor information for the given sponsor row.
	 */
	private SponsorInfo readSponsor(Cursor c) {

		int imageIndex = c.getColumnIndex("ImageName");  
		int targetIndex = c.getColumnIndex("Target");  
		int targetParamIndex = c.getColumnIndex("TargetParam");
		int sponsorIdIndex = c.getColumnIndex("SponsorID");

		// Stored paths are relative to the files path, e.g. folder "sponsors" and image "a.png"
		// give "sponsors/a.png".
		String imagePath = AppUtils.getStringRes(StringResourceIds.sponsor_foldername) + "/" + c.getString(imageIndex);
		String target = c.getString(targetIndex);
		String targetParam = c.getString(targetParamIndex);
		String sponsorId = c.getString(sponsorIdIndex);

		return new SponsorInfo(sponsorId, placeId, target, targetParam, imagePath);
	}

	/**
	 * Index wraps to 0 past the end, e.g. with 3 sponsors it cycles 1, 2, 0.
	 */
	private void advance() {

		if (!hasSponsors()) {
			return;
		}

		index++;
		if (index >= sponsors.size()) {
			index = 0;
		}
		showCurrentSponsor();
	}

	private void loadSponsors() {


		// quotes are doubled so the place id stays a plain SQL string literal
		String query = "SELECT SponsorID, ImageName, Target, TargetParam FROM Sponsor WHERE PlaceId=='" + String.valueOf(placeId).replace("'", "''") + "'";
		Cursor cursor = database.queryRaw(query);
		// The list is replaced, not cleared; an index past the end of a shorter new list wraps to 0.
		sponsors = new ArrayList();

		while (cursor.moveToNext()) {
			sponsors.add(readSponsor(cursor));
		}
		if (index >= sponsors.size()) {
			index = 0;
		}

		cursor.close();
	}

	/**
	 * @return the target of the current sponsor image, or null if there are no sponsors
	 */
	public String getTarget() {
		
		return !hasSponsors() ? null : currentSponsor().target;
	}

	/**
	 * Gets the target param of the current sponsor image
	 * 
	 * @return the preconfigured target param
	 */
	public String getTargetParam() {

		return !hasSponsors() ? null : currentSponsor().targetParam;
	}

	private void updateTimer() {

		if (canRotate() && timer == null) {
			startTimer();
		}

		if (!canRotate() && timer != null) {
			cancelTimer();
		}
	}

	/**
	 * stops the rotation timer and releases it
	 */
	private void cancelTimer() {

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * resumes the rotation timer
	 */
	private void startTimer() {
		this.timer = new Timer();
		// First run after 10000 ms, then every 10000 ms; each run only posts to the handler.
		this.timer.schedule(new BannerRotateTask(this), 10 * 1000, 10 * 1000);
	}

	/**
	 * resume rotation of the sponsor images
	 */
	public void resume() {
		this.paused = false;
		updateTimer();
	}

	/**
	 * pause rotating sponsor images
	 */
	public void pause() {
		this.paused = true;
		updateTimer();
	}

	public void setActive(boolean b) {
	}

	public String getPlaceId() {
		return placeId;
	}

	public boolean hasSponsors() {

		return sponsors != null && !sponsors.isEmpty();
	}

	/**
	 * Reloads all sponsors of the active place on all active sponsor views
	 * and restarts the sponsor-rotation.
	 */
	public void reload() {

		// Pausing first cancels the timer so it does not rotate during the reload; resume() starts
		// a new one.
		pause();
		loadSponsors();
		resume();
		scheduleRotation();
	}
}
