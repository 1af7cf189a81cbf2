package com.mt.mtgif.guide;

/**
 * The activity that shows the guide; told when the user is done with it.
 */
public interface GuideHost {

	/**
	 * Called once the user is done with the guide; the host moves on to the home screen.
	 */
	void onLastPageSwiped();
}
