package com.mt.tools;

import android.util.Log;

/**
 * The app's log: every call goes to the Android log under the tag given, or "MTGif".
 */
public class AppLog {

	private static final String TAG = "MTGif";
	private static long traceStart;

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	/**
	 * Verbose level.
	 */
	public static void log(String tag, String message) {
		Log.v(tag, message);
	}

	public static void logMessage(String message) {
		Log.v(TAG, message);
	}

	public static void error(Exception e) {
		Log.e(TAG, e.toString(), e);
	}

	public static void logError(Exception e) {
		Log.e(TAG, e.toString(), e);
	}

	/**
	 * Warning level, unlike error and logError, which log at error level.
	 */
	public static void logException(Exception e) {
		Log.w(TAG, e.toString(), e);
	}

	/** Starts a time measure; the next log lines can be read against it. */
	public static void beginTrace() {
		// Wall-clock milliseconds, logged so that the timestamps of later lines can be compared
		// with it.
		traceStart = System.currentTimeMillis();
		Log.v(TAG, "trace begins at " + traceStart);
	}
}
