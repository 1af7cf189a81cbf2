/*
 * Keeps the token, uid and user name of each share platform in one private preferences file, each
 * under the platform name plus a suffix; for platform "Sina" the token key is "Sina_token". Every
 * save commits before it returns.
 */
package com.mt.util.share.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The token, uid and user name of each share platform, kept in the app's preferences.
 */
public class ShareAccountStore {
	private final SharedPreferences prefs;

	public ShareAccountStore(Context context) {
		prefs = context.getSharedPreferences("share_accounts", Context.MODE_PRIVATE);
	}

	public void saveAccessToken(String platform, String token) {
		prefs.edit().putString(platform + "_token", token).commit();
	}

	public void saveUid(String platform, String uid) {
		prefs.edit().putString(platform + "_uid", uid).commit();
	}

	public void saveUserName(String platform, String name) {
		prefs.edit().putString(platform + "_name", name).commit();
	}

	public String getAccessToken(String platform) {
		// Null means nothing was saved for this platform, or clear has removed it; clear drops all
		// three keys together.
		return prefs.getString(platform + "_token", null);
	}

	public String getUserName(String platform) {
		return prefs.getString(platform + "_name", null);
	}

	public void clear(String platform) {
		prefs.edit().remove(platform + "_token").remove(platform + "_uid").remove(platform + "_name").commit();
	}
}
