/*
 * A thin bridge from the timer thread: it touches no views itself, since views may only be changed
 * on the UI thread.
 */
package de.elmenex.messeapp.core.sponsor;

import java.util.TimerTask;

/**
 * Runs on the timer thread when the ad has been shown long enough and only delegates to
 * requestHide(), which posts the UI work.
 */
class AdHideTask extends TimerTask {

	final SponsorLayerAdController controller;

	AdHideTask(SponsorLayerAdController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.requestHide();
	}
}
