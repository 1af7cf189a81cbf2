/*
 * Stand-in for the WeChat Open SDK (libammsdk.jar, obfuscated names as the app calls them). It talks
 * to no WeChat app: it answers from the package manager whether WeChat is installed and its API level
 * (the installed package's versionCode), and records every request it is sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** WXAPIFactory. */
public class e {
	public static b a(Context context, String appId, boolean checkSignature) {
		// checkSignature is ignored here.
		return new b(context);
	}
}
