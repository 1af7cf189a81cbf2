package com.image.gif;

import android.content.Context;

/**
 * Effect code of libandroid-image for the effect screen. The library keeps the screen's Context
 * (setConext) for as long as the screen is the one applying effects.
 */
public class NDKUtil {
	static {
		System.loadLibrary("android-image");
	}

	/**
	 * The library keeps this Context, so each effect screen sets itself here before calling
	 * applyEffect.
	 */
	public static native void setConext(Context context);

	/** Applies effect effectId (2100+, 2200+, 2300+, 2400+ rows; each row's +0 is the untouched picture) in place. */
	public static native void applyEffect(int[] pixels, int width, int height, int effectId);
}
