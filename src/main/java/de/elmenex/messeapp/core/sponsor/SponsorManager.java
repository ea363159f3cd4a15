/*
 * Lazily created singleton that owns the overlay, gallery and banner controllers and drives them
 * together. The views of all three are bound to one view tree, and pause, resume and reload calls
 * are fanned out to each. Resuming needs both the paused flag and the lock flag to be clear, so a
 * locked manager stays paused even after resume().
 */
package de.elmenex.messeapp.core.sponsor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.database.MesseDatabase;

public class SponsorManager {

	/**
	 * Null until create or initialize runs; getInstance returns it as is.
	 */
	private static SponsorManager instance;
	
	private final SponsorLayerAdController layerAd;
	private final SponsorGalleryController galleryController;
	private final SponsorBannerController bannerController;
	
	private boolean locked = false;
	private boolean paused = false;
	
	public static SponsorManager getInstance() {
		return instance;
	}
	
	/**
	 * After the first call the arguments are ignored and the existing instance is returned.
	 */
	public static SponsorManager create(MesseDatabase database, Context context) {
		
		if (instance == null) {
			initialize(database, context);
		}
		return instance;
	}
	
	public static void initialize(MesseDatabase database, Context context) {
		
		if (instance == null) {
			instance = new SponsorManager(database, context);
		}
	}
	
	private SponsorManager(MesseDatabase database, Context context) {
		
		this.layerAd = new SponsorLayerAdController(database, context);
		this.galleryController = new SponsorGalleryController(database, context);
		this.bannerController = new SponsorBannerController(database);
		
		// All three controllers start paused until resume() is called.
		pause();
	}
	
	public void attachViews(View container) {
		
		this.layerAd.bindViews(container);
		this.bannerController.bindView(container);
		this.galleryController.bindView(container);
	}
	
	
	public void attachToContent() {
		
		// The content controller is refreshed first, then the first child of the activity's
		// content view is bound.
		ActivityHolder.getInstance().getContentController().refresh();
		View content = ((ViewGroup)ActivityHolder.getInstance().findViewById(android.R.id.content)).getChildAt(0);
		
		this.layerAd.bindViews(content);
		this.bannerController.bindView(content);
		this.galleryController.bindView(content);
	}
	
	
	public void resume() {
		paused = false;
		resumeIfAllowed();
	}
	
	private void resumeIfAllowed() {
		
		// Both flags must be clear; resume() while locked only records that the caller wants to
		// run.
		if (!this.paused && !locked) {
			bannerController.resume();
			galleryController.resume();
			layerAd.resume();
		}
	}
	
	public void pause() {
		paused = true;
		pauseAll();
	}
	
	private void pauseAll() {
		bannerController.pause();
		galleryController.pause();
		layerAd.pause();
	}
	
	public void reloadAll() {
		layerAd.refresh();
		galleryController.refresh();
		bannerController.reload();
	}
	
	public void ensureLoaded() {
		
		// Only controllers without sponsors are reloaded; loaded ones keep their state and timers.
		if (!layerAd.hasSponsor()) {
			layerAd.refresh();
		}
		
		if (!galleryController.hasSponsors()) {
			galleryController.refresh();
		}
		
		if (!bannerController.hasSponsors()) {
			bannerController.reload();
		}
	}
	
	public void lockSponsors() {
		// Does not pause anything itself; it only blocks resumeIfAllowed until unlockSponsors.
		locked = true;
	}
	
	public void unlockSponsors() {
		locked = false;
		// Empty controllers are reloaded before resuming, and resuming still waits for an earlier
		// pause() to be undone.
		ensureLoaded();
		resumeIfAllowed();
	}
}
