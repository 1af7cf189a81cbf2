/*
 * Shows toasts through the application context, so no activity is needed; durationLong is a shared
 * default that can be reassigned.
 */
package com.mt.tools;

import android.widget.Toast;

import com.meitu.mtgif.BaseApplication;

public class ToastUtil {

	public static int durationLong = Toast.LENGTH_LONG;

	public static void show(String text) {
		showWithDuration(text, Toast.LENGTH_SHORT);
	}

	public static void showWithDuration(String text, int duration) {
		Toast.makeText(BaseApplication.getInstance(), text, duration).show();
	}
}
