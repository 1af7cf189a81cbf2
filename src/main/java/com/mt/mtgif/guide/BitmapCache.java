package com.mt.mtgif.guide;

import android.graphics.Bitmap;

/**
 * The guide pages' shared bitmaps, by resource id.
 */
public interface BitmapCache {

	Bitmap getBitmap(int resId);

	void putBitmap(int resId, Bitmap bitmap);
}
