/*
 * Runs on the UI handler and shows the next banner sponsor if rotation is still allowed.
 */
package de.elmenex.messeapp.core.sponsor;

class BannerRotateRunnable implements Runnable {

	final SponsorBannerController banner;
	
	BannerRotateRunnable(SponsorBannerController banner) {
		this.banner = banner;
	}

	@Override
	public void run() {

		// Rechecked here because the controller may have been paused between posting and running.
		if (banner.canRotate()) {
			banner.showNextSponsor();
		}
	}
}
