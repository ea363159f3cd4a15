/*
 * Relays a click on the overlay ad's close button to SponsorLayerAdController.requestHide, which
 * posts the hiding to the UI handler.
 */
package de.elmenex.messeapp.core.sponsor;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {

	final SponsorLayerAdController adLayer;
	
	AdCloseClickListener(SponsorLayerAdController adLayer) {
		this.adLayer = adLayer;
	}

	@Override
	public void onClick(View arg0) {
		adLayer.requestHide();
	}
}
