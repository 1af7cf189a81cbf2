/*
 * Thin static wrappers over the Android log; exceptions go at error level under the tag MTGif.
 */
package com.mt.tools;

import android.util.Log;

public class Logger {

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void printStackTrace(Exception e) {
		Log.e("MTGif", e.toString(), e);
	}
}
