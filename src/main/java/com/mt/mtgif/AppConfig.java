package com.mt.mtgif;

import android.app.Activity;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * State the screens share: settings read from preferences, paths, and the frames being edited.
 */
public class AppConfig {

	public static float density = 1.0f;
	public static int screenWidth;

	/** The app folder on external storage, without a trailing slash; set at start. */
	public static String basePath;
	public static String appDir;
	public static String tempPath;
	public static String downloadDir;
	public static String channel;

	/**
	 * Weak references, so this list does not keep closed screens alive; ExitTask finishes those
	 * still open.
	 */
	public static List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
	public static List<Object> pendingList = new ArrayList<Object>();

	// Classic GIF settings and capture.
	public static int classicSavePic = 1;
	public static int classicPhotoNum = 21;
	public static int captureMode;
	public static int captureCount;
	public static int maxCount;
	public static List<Bitmap> capturedFrames = new ArrayList<Bitmap>();

	// Frames on the effect screen: comePic 0 from the camera, 1 from picked pictures.
	public static int comePic;
	public static int picNum;
	public static int[] selectPic;
	public static List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * frames is the same list object as bitmapList, not a copy, so releaseBitmaps empties both.
	 */
	public static List<Bitmap> frames = bitmapList;
	public static int gifSizeMode;

	// Magic GIF settings, capture and editing.
	public static int magicSavePic = 1;
	public static int magicPhotoNum = 21;
	public static int magicGifPicNum;
	public static boolean isRotate;
	public static List<Object> magicPicList = new ArrayList<Object>();
	public static String[] magicFrameNames;
	public static List<Bitmap> frameBitmaps = new ArrayList<Bitmap>();
	public static int magicFrameCount;
	public static int magicSizeMode;

	/** Drops the frames of the classic flow. */
	public static void clear() {
		releaseBitmaps();
		capturedFrames.clear();
		selectPic = null;
	}

	/**
	 * Null and already recycled entries are skipped, and the list is emptied, so a second call
	 * does nothing.
	 */
	public static void releaseBitmaps() {
		for (Bitmap bitmap : bitmapList) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmapList.clear();
	}
}
