/*
 * Holds one shared analytics helper that getOrCreate builds from a Context; the constructor reads
 * the user's opt-in preference, then startTracking creates the tracker only when that is allowed
 * and AppConfig has a non-blank analytics id. Screen and event calls clean their text (umlauts
 * spelled out, other characters replaced by underscores) and send a parameter map through the
 * tracker, but only while isEnabled holds. trackScreen, trackScreenWithSuffix and
 * trackScreenWithDate all end in trackScreenView, and trackEvent and trackDocumentOpen end in
 * sendEvent.
 */
package de.elmenex.messeapp.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.a.c.a.at;
import com.google.a.c.a.ba;
import com.google.a.c.a.bb;
import com.google.a.c.a.bn;

import de.elmenex.messeapp.core.tools.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {
	
	private static final String TAG = "AnalyticsTracker";

	/**
	 * Set only by getOrCreate; getInstance returns null until that has run.
	 */
	private static AnalyticsTracker	instance			= null;

	private Context					context				= null;

	/**
	 * Stays null when tracking is disallowed or no id is configured; isEnabled checks it, so the
	 * screen, event and session calls never touch a null tracker.
	 */
	private bn				tracker		= null;
	private at			analytics	= null;

	private boolean analyticsAllowed = true;

	
	public AnalyticsTracker(final Context context) {
		this.context = context;

		loadPreferences();
		startTracking();
	}

	
	public static AnalyticsTracker getInstance() {
		return instance;
	}

	
	/**
	 * Not synchronized; the first caller's Context is kept and any later Context is ignored.
	 */
	public static AnalyticsTracker getOrCreate(final Context con) {

		if (instance == null) {
			instance = new AnalyticsTracker(con);
		}

		return instance;
	}

	
	private void loadPreferences() {
    	final  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    	// Defaults to true, so tracking is on until the user opts out; it decides whether tracking
    	// starts, and isEnabled follows the current setting, so switching it off in the options
    	// stops the hits at once.
    	analyticsAllowed = preferences.getBoolean("IS_ANALYTICS_ALLOWED", true);

    }
	
	
	private void startTracking() {		
		
		String googleAnalyticsId = AppConfig.getInstance().googleAnalyticsId;
		
		// Both conditions must hold; otherwise analytics and tracker stay null, which makes
		// isEnabled false for the rest of the object's life.
		if (analyticsAllowed && !AppUtils.isBlank( googleAnalyticsId) ) {

			Log.d(TAG, "starte GoogleAnalytics");
			analytics = at.a(context);
			tracker = analytics.a(googleAnalyticsId);
			
			if (AppConfig.getInstance().showTwitter) {
				analytics.a(true);
				analytics.h().a(ba.VERBOSE);
			}
			
			// IP-Adresse anonymisieren
			tracker.a("&aip", "true");
		}

	}
	
	
	public void trackScreen(Endpoint ep) {
		
		String path = ep.toString();
		trackScreenView(path);
	}
	
	
	public void trackScreenWithSuffix(Endpoint ep, String suffix) {
		
		String path = ep.toString();
		
		// A null suffix leaves the bare endpoint path, as when trackScreenWithDate gets no date.
		if (suffix != null)
			path += suffix;

		trackScreenView(path);
	}
	
	
	public void trackScreenWithDate(Endpoint ep, Date nsDate) {

		// Gives a four-digit year, two-digit month and two-digit day joined by hyphens, appended
		// to the endpoint string with no separator; sanitizeScreenName later turns the hyphens
		// into underscores.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		
		String suffix;
		if (nsDate ==  null) {
			suffix = null;
		}else {
			suffix = dateformat.format(nsDate);
		}
		
		trackScreenWithSuffix(ep, suffix);
	
	}
	
	
	public void trackScreenView(String path) {
		
		if (!isEnabled()) 
    		return;
		
		// Example: "Aussteller/Übersicht" becomes "Aussteller/Uebersicht" and "news list" becomes
		// "news_list"; slashes survive.
		path = sanitizeScreenName(path);
		
		// The hit is built by hand, and "&t" set to appview plus "&cd" set to the cleaned path are
		// its only two parameters.
		Map<String,String> params = new HashMap<String,String>();
		params.put("&t", "appview");
		params.put("&cd", path);
		tracker.a(params);
	}
	
	public void trackEvent(ActionType actionType, String category, String action, long value) {

		// The action type's toString becomes the category, the category argument is passed on as
		// the action, and the action argument as the label.
		sendEvent(actionType.toString(), category, action, value);
		
	}
	
	public void sendEvent(String category, String action, String label, long value) {
		
		// Cleaning runs before the isEnabled check, so it happens even when nothing is sent; null
		// parts stay null.
		category = sanitizeEventPart(category);	
		action = sanitizeEventPart(action);
		label = sanitizeEventPart(label);
		
		if (isEnabled()) {
			Map<String, String> eventParams = bb.a(category, action, label, value).a();
			tracker.a(eventParams);
		}
		
	}
	
	
	private String sanitizeScreenName(String in) {
		String out = replaceUmlauts(in);
		out = out.replaceAll("[^A-Za-z0-9/]", "_");
		return out;
	}
	
	
	private String sanitizeEventPart(String in) {
		if (in == null)
			return null;
		String out = replaceUmlauts(in);
		// Unlike screen names, slashes are replaced too: "a/b c" becomes "a_b_c".
		out = out.replaceAll("[^A-Za-z0-9]", "_");
		return out;
	}
		
	
	/**
	 * Only these seven characters are spelled out; any other non-ASCII letter, such as "é", falls
	 * through to the underscore replacement in the callers.
	 */
	private String replaceUmlauts(String in) {
		String out = in.replace("ä", "ae");
		out = out.replace("ü", "ue");
		out = out.replace("ö", "oe");
		out = out.replace("Ü", "Ue");
		out = out.replace("Ä", "Ae");
		out = out.replace("Ö", "Oe");
		out = out.replace("ß", "ss");
		
		return out;
	}
	
	
	
	//Document opened
	public void trackDocumentOpen(String url) {
		
		// The localized open-document string is the category and the URL the action, so after
		// cleaning "a/b.pdf" is sent as "a_b_pdf".
		sendEvent(
				AppUtils.getStringRes(StringResourceIds.analytics_eventtype_open_document), 
				url, 
				null, 
				0
			);
	}
	
	public void endSession(){
	    // Guarded like the send methods, so nothing happens when no tracker was created.
	    if (isEnabled()){
	        Log.d(TAG, "Beende GoogleanAlytics-Session");
	    	this.analytics.b(tracker.d());
	    }
	}
	
	public void dispatchHits() {

		Log.d(TAG, "GoogleanAlytics dispatching");
		// Unlike the other calls this does not check isEnabled.
		com.google.a.c.a.aa.a().e();
	}
	
	public boolean isEnabled() {
		// Reads the global switch from AppConfig rather than the analyticsAllowed field loaded in
		// the constructor, and also requires the context and the tracker set up by startTracking.
		return AppConfig.isAnalyticsAllowed() && context != null && tracker != null;
	}
	
	

}
