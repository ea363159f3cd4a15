package com.urbanairship;

import android.content.Context;

/**
 * Stand-in for the push SDK's main class (Urban Airship), called by its ProGuard name: takeOff
 * starts the push service for the app, b() stops it. No server is contacted.
 */
public class q {

	private static Context context;

	public static void takeOff(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static void b() {
		context = null;
	}

	/**
	 * The app's context while the service runs, else null.
	 */
	public static Context getContext() {
		return context;
	}
}
