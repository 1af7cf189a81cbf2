package com.image.gif;

/**
 * GIF writer of libcimagegif-jni: SaveGifInit opens the file, each SaveGifAddFrame appends one frame of
 * ARGB pixels of the size given to SaveGifInit, and SaveGifFinish closes the file. One save runs at a time.
 */
public class JNI {
	static {
		System.loadLibrary("cimagegif-jni");
	}

	/** delay is in milliseconds per frame; the animation loops for ever. */
	public native void SaveGifInit(String path, int frameCount, int width, int height, int delay);

	/**
	 * Call once per frame, after SaveGifInit and before SaveGifFinish; pixels holds width times
	 * height values.
	 */
	public native void SaveGifAddFrame(int[] pixels, int index);

	public native void SaveGifFinish();
}
