/*
 * Tells whether a package is installed; the lookup throws NameNotFoundException when it is not.
 */
package com.meitu.util.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra package details.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
