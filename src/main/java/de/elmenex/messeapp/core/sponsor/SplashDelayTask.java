/*
 * A one-shot Timer task that calls SplashScreen.hide once the splash delay has elapsed.
 */
package de.elmenex.messeapp.core.sponsor;

import java.util.TimerTask;

class SplashDelayTask extends TimerTask {

	final SplashScreen splash;

	SplashDelayTask(SplashScreen splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		splash.hide();
	}
}
