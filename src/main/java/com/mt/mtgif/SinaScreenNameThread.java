package com.mt.mtgif;

import com.meitu.mtgif.sns.AccountNameThread;
import com.mt.util.share.managers.SinaOAuthConfig;

/** Fetches the user name of the token the login page gave; what 1 to the login handler. */
class SinaScreenNameThread extends Thread {
	final LoginSinaActivity activity;

	SinaScreenNameThread(LoginSinaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String result = AccountNameThread.fetch(activity, activity.accessToken, SinaOAuthConfig.platformKey);
		// The fetched result goes, as it is, in obj of message 1.
		activity.handler.obtainMessage(1, result).sendToTarget();
	}
}
