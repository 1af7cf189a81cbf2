/*
 * Bitmap helpers for decoding large files at a reduced size and for encoding a bitmap to PNG
 * bytes.
 */
package com.meitu.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/** Decodes the file, halving its size while it stays at least twice maxWidth wide. */
	public static Bitmap loadBitmap(String path, int maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, without allocating pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: 2000 px wide with maxWidth 240: 1000 and 500 are at least 480, so sample goes
		// to 2 and then 4; 250 is not, so the result is 500 wide.
		while (options.outWidth / (sample * 2) >= maxWidth * 2) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
