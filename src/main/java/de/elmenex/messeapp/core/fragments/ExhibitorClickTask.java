/*
 * Runnable queued by the hall plan bridge; when run, it logs the clicked exhibitor id and opens
 * that exhibitor's detail page through the bridge's fragment.
 */
package de.elmenex.messeapp.core.fragments;

import android.util.Log;

class ExhibitorClickTask implements Runnable {
	final HallPlanBridge bridge; 
	final String exhibitorId; 
	ExhibitorClickTask(HallPlanBridge bridge, String exhibitorId) {
		this.bridge = bridge; 
		this.exhibitorId = exhibitorId; 
	}
	
	@Override 
	public void run() {
		Log.d("HallActivity", 
			"exhibitorClicked(" + this.exhibitorId + ")"); 
		this.bridge.fragment.showExhibitor(this.exhibitorId); 
	}
}
