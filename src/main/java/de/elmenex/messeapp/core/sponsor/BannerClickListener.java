/*
 * Relays a banner view click to onBannerClick, which tracks the current sponsor and dispatches its
 * configured target.
 */
package de.elmenex.messeapp.core.sponsor;

import android.view.View;

/**
 * Forwards banner clicks to the controller.
 */
class BannerClickListener implements View.OnClickListener {

	final SponsorBannerController banner;
	
	BannerClickListener(SponsorBannerController banner) {
		
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.onBannerClick();
	}
}
