/*
 * Stand-in for the WeChat Open SDK (libammsdk.jar, obfuscated names as the app calls them). It talks
 * to no WeChat app: it answers from the package manager whether WeChat is installed and its API level
 * (the installed package's versionCode), and records every request it is sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** IWXAPI: a(String) registerApp, a(d) sendReq, a() getWXAppSupportAPI. */
public class b {
	/** Every request WeChat accepted, oldest first. */
	public static final List<d> sent = new ArrayList<d>();
	private final Context context;
	String appId;

	b(Context context) {
		this.context = context;
	}

	public void a(String appId) {
		this.appId = appId;
	}

	public int a() {
		try {
			return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean a(d req) {
		// Unlike the SDK, this stub never checks thumbnail, title or description size.
		if (appId == null || a() == 0 || req.b == null) {
			return false;
		}
		Object media = req.b.mediaObject;
		boolean valid = media instanceof WXWebpageObject ? ((WXWebpageObject) media).webpageUrl != null
				: media instanceof WXEmojiObject && new File(((WXEmojiObject) media).emojiPath).isFile();
		if (valid) {
			sent.add(req);
		}
		return valid;
	}
}
