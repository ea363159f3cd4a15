/*
 * Initialises the shared utilities, the app module's configuration, analytics and the database
 * once per process, then starts push when both the configuration and the user allow it.
 */
package de.elmenex.messeapp.core;

import android.app.Application;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.tools.AppUtils;

/**
 * The application: sets up what every page needs, in the order the code needs it.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.init(this);
		// Needs AppUtils.init above, because the constructor reads string resources.
		new de.elmenex.ila.AppConfig();
		AnalyticsTracker.getOrCreate(this);
		MesseDatabase.getInstance(this);
		if (AppConfig.getInstance().pushEnabled && AppConfig.isNotificationsAllowed()) {
			initUrbanAirship();
		}
	}

	/**
	 * Starts push.
	 */
	public void initUrbanAirship() {
		com.urbanairship.q.takeOff(this);
		com.urbanairship.push.e.enablePush();
	}
}
