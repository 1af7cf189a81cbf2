package com.mt.util.share.managers;

import android.content.Context;

/**
 * What the share accounts screen asks of the stored accounts: the user name, and logging out.
 */
public class ShareAccountManager {
	private final ShareAccountStore store;

	public ShareAccountManager(Context context) {
		store = new ShareAccountStore(context);
	}

	public String getUserName(String platform) {
		return store.getUserName(platform);
	}

	/**
	 * Removes the platform's token, uid and user name in one edit; getUserName then returns null.
	 */
	public void logout(String platform) {
		store.clear(platform);
	}
}
