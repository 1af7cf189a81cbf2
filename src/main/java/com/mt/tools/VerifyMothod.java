/*
 * Each helper picks platform transition animations; they only take effect when called right after
 * startActivity or finish.
 */
package com.mt.tools;

import android.app.Activity;

/**
 * The screens' transition animations.
 */
public class VerifyMothod {

	public static void doInAnimation(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * The same fade as doInAnimation.
	 */
	public static void doOutAnimation(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public static void doFromBottomAnimation(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
	}
}
