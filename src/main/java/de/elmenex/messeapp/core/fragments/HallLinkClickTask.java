/*
 * Runnable queued by the hall plan bridge for a hall link click; when run, it logs the link and
 * switches the fragment to that hall through pushHall.
 */
package de.elmenex.messeapp.core.fragments;

import android.util.Log;

class HallLinkClickTask implements Runnable {
	final HallPlanBridge bridge; 
	final String link; 
	HallLinkClickTask(HallPlanBridge bridge, String link) {
		this.bridge = bridge; 
		this.link = link; 
	}
	
	@Override 
	public void run() {
		Log.d("HallActivity", 
			"halllinkClicked(" + link + ")"); 
		this.bridge.fragment.pushHall(this.link); 
	}
}
