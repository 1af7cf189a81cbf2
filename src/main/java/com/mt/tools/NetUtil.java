/*
 * Reports as an int whether the active network is connected.
 */
package com.mt.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	/** 1 when a network is connected, 0 when none is. */
	public static int checkNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network counts as 0, the same as a network that is present but not connected.
		return info != null && info.isConnected() ? 1 : 0;
	}
}
