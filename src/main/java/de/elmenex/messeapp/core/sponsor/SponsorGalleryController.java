/*
 * Runs the auto-scrolling sponsor gallery for one place. bindView finds the gallery in a view tree
 * and reads the place id from its tag; a changed id reloads the sponsors from the database, builds
 * a SponsorGalleryAdapter and starts in the middle of its range. A Timer fires every 5 seconds
 * and, through GalleryScrollTask and GalleryFlingRunnable, flings the gallery on the UI thread;
 * the package-private gallery and adapter fields are read by that runnable. pause and resume
 * toggle a flag that starts or cancels the timer, and item clicks are tracked and dispatched
 * through ClickManager.
 */
package de.elmenex.messeapp.core.sponsor;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ActionType;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class SponsorGalleryController implements AdapterView.OnItemClickListener {

	private static final String TAG = "SponsorGalleryController";
    /**
     * Length in pixels of the fading edges drawn at both sides of the gallery.
     */
    private static final int FADING_EDGE_LENGTH = 50;

    Gallery gallery;
	SponsorGalleryAdapter adapter;

	/**
	 * Starts as "none" so that any real tag differs from it and the first bind loads sponsors.
	 */
	private String placeId = "none";
	private List sponsors = new ArrayList();

	private Timer timer = null;
	private boolean paused = false;

	private final MesseDatabase database;
	private Context context;

	public SponsorGalleryController(MesseDatabase database, Context context) {
		this.database = database;
		this.context = context;
	}

	/**
	 * Because placeId is set before bindView, a gallery whose tag equals it is not rebuilt here;
	 * refresh() loads it.
	 */
	public SponsorGalleryController(String placeId, Gallery gallery, MesseDatabase database, Context context, View galleryOwner) {

		this(database, context);

		this.gallery = gallery;
		this.placeId = placeId;

		bindView(galleryOwner);
	}

	public void bindView(View withinView) {

		// The gallery is looked up again on every bind; when absent, the sponsor list and place id
		// are reset and canAutoScroll turns false.
		this.gallery = (Gallery)withinView.findViewById(ViewIds.bannerGallery);

		if (this.gallery == null) {
			sponsors = new ArrayList();
			placeId = "none";
			return;
		}

		// Impressions are counted for the list loaded earlier, before any place change below
		// replaces it.
		trackImpressions();

		String tagPlaceId = (String)this.gallery.getTag();
		// A null tag or an unchanged place keeps the current adapter and list.
		if (tagPlaceId != null && !tagPlaceId.equals(this.placeId)) {
			this.placeId = tagPlaceId;
			rebuildGallery();
		}
	}

	public void refresh() {
		rebuildGallery();
	}

	private void rebuildGallery() {

		if (gallery == null) {
			return;	
		}

		loadSponsors();

		if (sponsors.isEmpty()) {
			gallery.setVisibility(View.GONE);
		} else {

			gallery.setVisibility(View.VISIBLE);

			// The layout height is already in pixels; a layout constant uses the measured height
			// once the gallery has been laid out.
			int height = gallery.getLayoutParams().height;
			if (height < 0 && gallery.getHeight() > 0) {
				height = gallery.getHeight();
			}

			adapter = new SponsorGalleryAdapter(context, height, sponsors);
			// A new adapter is built on every rebuild, replacing the one the fling runnable reads.
			gallery.setAdapter(adapter);
			gallery.setOnItemClickListener(this);
			gallery.setSpacing(20);

            gallery.setHorizontalFadingEdgeEnabled(true);
            gallery.setFadingEdgeLength(FADING_EDGE_LENGTH);

			// Starts at ceil(2147483647 / 2.0) = 1073741824 so the user can scroll both ways.
			gallery.setSelection(  (int)Math.ceil(adapter.getCount()/2.0) );
		}
		// Runs in both branches: an empty list cancels a running timer, a filled one starts it
		// unless paused.
		updateTimer();
	}
	
	/**
	 * Column indices are resolved once, then each row becomes a SponsorInfo whose image path is
	 * prefixed with the sponsor folder resource.
	 */
	private List readSponsors(Cursor cursor) {
		
		int idIndex = cursor.getColumnIndex("SponsorID");
		int imageIndex = cursor.getColumnIndex("ImageName");
		int targetIndex = cursor.getColumnIndex("Target");
		int targetParamIndex = cursor.getColumnIndex("TargetParam");
		int placeIndex= cursor.getColumnIndex("PlaceId");
		
		List loadedSponsors = new ArrayList();
		
		while (cursor.moveToNext()) {

			String imagePath = AppUtils.getStringRes(StringResourceIds.sponsor_foldername) + "/" + cursor.getString(imageIndex);
			String target = cursor.getString(targetIndex);
			String targetParam = cursor.getString(targetParamIndex);

			String placeId = cursor.getString(placeIndex);
			String sponsorId = cursor.getString(idIndex);

			loadedSponsors.add(new SponsorInfo(sponsorId, placeId, target, targetParam, imagePath));
		}
		
		return loadedSponsors;
	}

	private void loadSponsors() {
		
		// Reset first so a failing query leaves an empty list instead of the previous place's
		// sponsors.
		this.sponsors = new ArrayList();
		
		Cursor c = null;
		
		try {

			// quotes are doubled so the place id stays a plain SQL string literal
			String query = "SELECT SponsorID, ImageName, Target, TargetParam, PlaceId FROM Sponsor WHERE PlaceId=='" + String.valueOf(placeId).replace("'", "''") + "'";
			c = database.queryRaw(query);
			this.sponsors = readSponsors(c);

		} catch (Throwable e) {
			Log.w(TAG, "getSponsorList() failed:" + e.toString());
			
		} finally {
			
			// The cursor is closed whether or not reading succeeded.
			if (c != null) {
				c.close();
			}
		}
	}

	public String getPlaceId() {
		return this.placeId;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// Goes through the adapter so the virtual position wraps onto the real list.
		SponsorInfo sponsor = adapter.getSponsor(position);

		trackClick(sponsor.sponsorId);

		String target = sponsor.target;
		String targetParam = sponsor.targetParam;
		ClickManager.getInstance().dispatchConfiguredClick(target, targetParam);
	}

	private void trackClick(String sponsorId) {
		AnalyticsTracker.getInstance().trackEvent(ActionType.SPONSOR_CLICKED, "sponsor_"+getPlaceId(), "sponsor_"+sponsorId, 0L);

	}

	private void trackImpressions() {

		for (Iterator it = sponsors.iterator(); it.hasNext(); ) {

			SponsorInfo info = (SponsorInfo)it.next();
			AnalyticsTracker.getInstance().trackEvent(ActionType.SPONSOR_SHOWED, "sponsor_"+getPlaceId(), "sponsor_"+info.sponsorId, 0L);
		}
	}

	public boolean hasSponsors() {
		return sponsors != null && !sponsors.isEmpty();
	}

	/**
	 * Creates at most one timer; calling it repeatedly without a state change does nothing.
	 */
	private void updateTimer() {

		if (canAutoScroll() && timer == null) {
			startTimer();
		}

		if (!canAutoScroll() && timer != null) {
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
		// Delay 0 and period 5000 ms: the first scroll is posted immediately, then one every 5
		// seconds.
		this.timer.schedule(new GalleryScrollTask(this), 0, 5 * 1000);
	}

	/**
	 * Posts a fake fling of the gallery to the UI handler.
	 */
	public void scheduleAutoScroll() {
		AppUtils.getHandler().post(new GalleryFlingRunnable(this));
	}

	/**
	 * @return true, if gallery exists, resources aren't paused and we have sponsors to scroll through
	 */
	final boolean canAutoScroll() {
		// Checked both on the timer thread and again on the UI thread before each fling.
		return !paused && gallery != null && sponsors != null && !sponsors.isEmpty();
	}

	/**
	 * Enables sponsor updates
	 */
	public void resume() {

		this.paused = false;
		updateTimer();
	}

	/**
	 * Disables sponsor updates
	 */
	public void pause() {

		this.paused = true;
		updateTimer();
	}
}
