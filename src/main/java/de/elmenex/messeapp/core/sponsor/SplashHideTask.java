package de.elmenex.messeapp.core.sponsor;

import android.view.View;

/**
 * Runs on the UI handler to take the splash view down and notify the registered SplashListener.
 */
class SplashHideTask implements Runnable {

	final SplashScreen splash;

	SplashHideTask(SplashScreen splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		// Drops any pending delay timer so a later hide does not fire again.
		splash.cancelTimer();

		if (splash.imageView == null) {
			return;
		}

		splash.splashView.setVisibility(View.GONE);

		// Clears the flag that show() set, so isFinished() reports the splash as no longer
		// displayed.
		splash.finished = false;

		if (splash.listener != null) {
			splash.listener.onSplashFinished();
		}
	}
}
