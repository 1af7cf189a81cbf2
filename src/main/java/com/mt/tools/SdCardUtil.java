package com.mt.tools;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

public class SdCardUtil {

	public static boolean isAvailable() {
		// Only the mounted state counts, so read-only storage gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Tells the media database about a file the app wrote, so the gallery shows it. */
	public static void scanFile(String path, Context context) {
		// No MIME types and no completion callback.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
