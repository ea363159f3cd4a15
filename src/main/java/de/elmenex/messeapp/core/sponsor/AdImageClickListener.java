/*
 * Relays a click on the overlay ad image to SponsorLayerAdController.onAdClicked, which hides the
 * ad and dispatches the sponsor's target.
 */
package de.elmenex.messeapp.core.sponsor;

import android.view.View;

class AdImageClickListener implements View.OnClickListener {

	final SponsorLayerAdController adLayer;
	
	AdImageClickListener(SponsorLayerAdController adLayer) {
		this.adLayer = adLayer;
	}

	@Override
	public void onClick(View arg0) {
		adLayer.onAdClicked();
	}
}
