/*
 * Runnable queued by the hall plan bridge for a stand click; when run, it logs the stand and asks
 * the fragment to show that stand's exhibitors, allowing the category filter.
 */
package de.elmenex.messeapp.core.fragments;

import android.util.Log;

class StandClickTask implements Runnable {
	final HallPlanBridge bridge; 
	final String stand; 
	StandClickTask(HallPlanBridge bridge, String stand) {
		this.bridge = bridge; 
		this.stand = stand; 
	}
	
	@Override 
	public void run() {
		Log.d("HallActivity", 
			"standClicked(" + stand + ")"); 
		this.bridge.fragment.  
			showStandExhibitors(stand, true); 
	}
}
