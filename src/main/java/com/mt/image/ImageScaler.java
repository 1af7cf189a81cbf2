package com.mt.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.mt.tools.AppLog;

import java.io.IOException;

/**
 * Bitmap scaling and turning. Where a method takes a recycle flag, the source is recycled once a
 * new bitmap has been made from it, as ImageUtil.cropToSquare does.
 */
public class ImageScaler {

	// Effect frames: GIFs are saved at 240 px at most, so larger frames only cost memory.
	private static final int FRAME_SIZE = 320;
	/**
	 * Longest side of a preview, in pixels.
	 */
	private static final int PREVIEW_SIZE = 480;

	/**
	 * Always returns a new mutable bitmap, so the caller may recycle it or write pixels into it
	 * while the source stays as it is.
	 */
	public static Bitmap scale(Bitmap src, int width, int height, boolean recycle) {
		// getConfig is null for some formats; ARGB_8888 is used then.
		Bitmap.Config config = src.getConfig() == null ? Bitmap.Config.ARGB_8888 : src.getConfig();
		Bitmap dst = Bitmap.createBitmap(width, height, config);
		// Filtered, so shrinking smooths the picture rather than dropping pixels.
		new Canvas(dst).drawBitmap(src, null, new Rect(0, 0, width, height),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		// The source is recycled only after it has been drawn into dst.
		if (recycle)
			src.recycle();
		return dst;
	}

	/** Shrinks an effect frame to fit FRAME_SIZE square. */
	public static Bitmap scale(Bitmap src, boolean recycle) {
		return fit(src, FRAME_SIZE, FRAME_SIZE, false, recycle);
	}

	/** Shrinks a picture to fit the preview; null for a picture that did not decode. */
	public static Bitmap scaleBitmap(Bitmap src, boolean recycle) {
		return fit(src, PREVIEW_SIZE, PREVIEW_SIZE, false, recycle);
	}

	/** Scales up or down to fit inside width x height, keeping the aspect ratio; null for null. */
	public static Bitmap createScaleFitBitmap(Bitmap src, int width, int height, boolean recycle) {
		return fit(src, width, height, true, recycle);
	}

	private static Bitmap fit(Bitmap src, int width, int height, boolean grow, boolean recycle) {
		if (src == null)
			return null;
		// Example: 1000 x 500 into 320 x 320 gives s 0.32, so 320 x 160.
		float s = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
		// Without grow, smaller pictures keep their size.
		if (!grow)
			s = Math.min(s, 1f);
		// At least one pixel per side, since createBitmap rejects 0.
		return scale(src, Math.max(1, Math.round(src.getWidth() * s)),
				Math.max(1, Math.round(src.getHeight() * s)), recycle);
	}

	public static int[] getPixels(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		// Stride w packs the rows with no gaps.
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	/** Writes the pixels of source into target, which must be mutable and of the same size. */
	public static void copyInto(Bitmap target, Bitmap source) {
		int w = source.getWidth();
		// Uses source's width and height; a target smaller than source makes setPixels throw.
		target.setPixels(getPixels(source), 0, w, 0, 0, w, source.getHeight());
	}

	/** The EXIF orientation tag ("1".."8") of a JPEG file, or null when it has none. */
	public static String getExifOrientation(String path) {
		try {
			return new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			AppLog.logException(e);
			return null;
		}
	}

	/** mode 1 mirrors left to right, mode 2 top to bottom. */
	public static Bitmap flip(Bitmap src, int mode, boolean recycle) {
		// Any other mode leaves the identity matrix.
		Matrix m = new Matrix();
		if (mode == 1)
			m.setScale(-1f, 1f);
		else if (mode == 2)
			m.setScale(1f, -1f);
		return transform(src, m, recycle);
	}

	/** Turns clockwise by degrees. */
	public static Bitmap rotate(Bitmap src, float degrees, boolean recycle) {
		Matrix m = new Matrix();
		m.setRotate(degrees);
		return transform(src, m, recycle);
	}

	private static Bitmap transform(Bitmap src, Matrix m, boolean recycle) {
		// filter true smooths turns by angles that are not multiples of 90.
		Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		// createBitmap may return src itself, as with the identity matrix, and that must not be
		// recycled.
		if (recycle && dst != src)
			src.recycle();
		return dst;
	}
}
