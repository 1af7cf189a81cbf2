package com.mt.mtgif.guide;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The guide's bitmaps, sized in KB as the pager counts its budget.
 */
class GuideBitmapCache extends LruCache<Integer, Bitmap> {

	final GuidePagerFragment pager;

	GuideBitmapCache(GuidePagerFragment pager, int maxSizeKb) {
		// The limit is in KB, so sizeOf must report KB too.
		super(maxSizeKb);
		this.pager = pager;
	}

	@Override
	protected int sizeOf(Integer resId, Bitmap bitmap) {
		// Integer division: 40,000 gives 39, and anything under 1024 counts as 0 against the
		// budget.
		return GuidePagerFragment.getBitmapSize(bitmap) / 1024;
	}
}
