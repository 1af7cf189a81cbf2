/*
 * After the splash delay, shows the guide or the home screen unless the activity is already
 * finishing.
 */
package com.mt.mtgif.guide;

class SplashEndRunnable implements Runnable {

	final StartupActivity activity;

	SplashEndRunnable(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.showGuideOrHome();
		}
	}
}
