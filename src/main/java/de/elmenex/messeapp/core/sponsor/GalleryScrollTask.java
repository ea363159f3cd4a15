/*
 * A Timer task on the timer thread that posts a GalleryFlingRunnable to the UI handler while the
 * gallery can auto-scroll.
 */
package de.elmenex.messeapp.core.sponsor;

import java.util.TimerTask;

class GalleryScrollTask extends TimerTask {

	final SponsorGalleryController controller;

	GalleryScrollTask(SponsorGalleryController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		
		if (controller.canAutoScroll()) {
			controller.scheduleAutoScroll();
		}
	}
}
