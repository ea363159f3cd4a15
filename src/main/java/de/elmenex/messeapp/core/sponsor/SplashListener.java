package de.elmenex.messeapp.core.sponsor;

/**
 * Notifier for the end of the Splashscreen
 */
public interface SplashListener {

	/**
	 * Called after the splash view has been set to GONE.
	 */
	void onSplashFinished();
}
