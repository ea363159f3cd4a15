package com.google.a.c.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's entry class (Google Analytics v3 "GoogleAnalytics"), called by
 * its ProGuard name: a(Context) gives the one instance, a(String) the tracker of a tracking id
 * (the same one for the same id), b(String) closes it. Nothing is sent anywhere; the trackers
 * record their hits.
 */
public class at {

	private static at instance;

	private final Map<String, bn> trackers = new HashMap<String, bn>();

	public static synchronized at a(Context context) {
		if (instance == null) {
			instance = new at();
		}
		return instance;
	}

	public synchronized bn a(String trackingId) {
		bn tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new bn(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	/**
	 * Dry run; this stand-in never sends, so there is nothing to switch.
	 */
	public void a(boolean dryRun) {
	}

	/**
	 * The logger; in this stand-in the instance itself takes the log level.
	 */
	public at h() {
		return this;
	}

	/**
	 * Log level; this stand-in logs nothing.
	 */
	public void a(ba logLevel) {
	}

	public synchronized void b(String trackingId) {
		trackers.remove(trackingId);
	}
}
