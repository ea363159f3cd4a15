/*
 * Object exposed to the hall plan page's JavaScript. Each callback wraps its argument in a small
 * Runnable and posts it to AppUtils' handler, so the fragment work runs there rather than on the
 * thread that calls JavaScript interface methods.
 */
package de.elmenex.messeapp.core.fragments;

import android.webkit.JavascriptInterface;

import de.elmenex.messeapp.core.tools.AppUtils;

class HallPlanBridge {
	final HallPlanFragment fragment; 
	HallPlanBridge(HallPlanFragment fragment) {
		this.fragment = fragment; 
	}
	
    @JavascriptInterface 
	public void halllinkClicked(String halllink) {
    	AppUtils.getHandler().post(new HallLinkClickTask(this, halllink)); 
	}
	
    @JavascriptInterface 
	public void exhibitorClicked(String exhibitorId) {
    	AppUtils.getHandler().post(new ExhibitorClickTask(this, exhibitorId)); 
    }
    
    @JavascriptInterface 
	public void standClicked(String stand) {
    	AppUtils.getHandler().post(new StandClickTask(this, stand)); 
	}
}
