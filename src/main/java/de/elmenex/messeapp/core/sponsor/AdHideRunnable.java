/*
 * Stops the controller's timer before hiding. The timer is cancelled even when there is no ad
 * layout to hide.
 */
package de.elmenex.messeapp.core.sponsor;

import android.view.View;

/**
 * Runs on the handler and hides the overlay ad.
 */
class AdHideRunnable implements Runnable {

	final SponsorLayerAdController controller;

	AdHideRunnable(SponsorLayerAdController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.cancelTimer();

		if (controller.adLayout != null) {
			controller.adLayout.setVisibility(View.GONE);
		}
	}
}
