/*
 * A Timer task that runs on the timer thread and only posts a BannerRotateRunnable, so the views
 * change on the UI thread.
 */
package de.elmenex.messeapp.core.sponsor;

import java.util.TimerTask;

class BannerRotateTask extends TimerTask {

	final SponsorBannerController banner;

	BannerRotateTask(SponsorBannerController banner) {
		
		this.banner = banner;
	}
	
	@Override
	public void run() {
		
		if (banner.canRotate()) {
			banner.scheduleRotation();
		}
	}
}
