/*
 * Posted to the UI handler every auto-scroll tick, this fakes a leftward fling of the sponsor
 * gallery and recentres it before it can reach the end of the adapter's virtual range.
 */
package de.elmenex.messeapp.core.sponsor;

import de.elmenex.messeapp.core.tools.AppUtils;

class GalleryFlingRunnable implements Runnable {

	final SponsorGalleryController controller;

	GalleryFlingRunnable(SponsorGalleryController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {

		if (!controller.canAutoScroll()) {
			return;
		}

		// The negative velocity scrolls toward higher positions; with a 1080 px screen it is
		// -3240.
		int velocityFlingRight = (AppUtils.getScreenWidth())*3*-1;
		controller.gallery.onFling(null, null, velocityFlingRight, 0);

		// reset position so it wont go out of bounds
		if (controller.gallery.getSelectedItemPosition() > Integer.MAX_VALUE-100 || controller.gallery.getSelectedItemPosition() < 100) {
			// Jumps back to the middle, ceil(2147483647 / 2.0) = 1073741824, because the adapter
			// reports Integer.MAX_VALUE items.
			controller.gallery.setSelection( (int)Math.ceil(controller.adapter.getCount()/2.0) );
		}
	}
}
