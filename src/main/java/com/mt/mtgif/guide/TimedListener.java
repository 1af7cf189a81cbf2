package com.mt.mtgif.guide;

/**
 * The activity that shows the splash; told how long the splash should stay.
 */
public interface TimedListener {

	/**
	 * The host ends the splash delayMillis from now.
	 */
	void onTimeout(long delayMillis);
}
