/*
 * fetch makes the network call and stores the result, and can run on any thread but the UI one;
 * run only wraps that result text in a message for the handler.
 */
package com.meitu.mtgif.sns;

import android.content.Context;
import android.os.Handler;

import com.mt.util.net.ServiceClient;
import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.ShareStatus;

import org.json.JSONObject;

/**
 * Asks the service for the user name of a new token and keeps it under the given platforms;
 * posts what 1 with ShareStatus.success or the failure's text.
 */
public class AccountNameThread extends Thread {
	private final Context context;
	private final String token;
	private final Handler handler;
	private final String[] platforms;

	public AccountNameThread(Context context, String token, Handler handler, String... platforms) {
		// Keeps the application context, so a slow request does not hold on to the calling screen.
		this.context = context.getApplicationContext();
		this.token = token;
		this.handler = handler;
		this.platforms = platforms;
	}

	public static String fetch(Context context, String token, String... platforms) {
		String answer = ServiceClient.get(context, "/oauth/user?access_token=" + android.net.Uri.encode(token));
		if (answer == null) {
			return "网络错误";
		}
		try {
			// A reply that is not JSON or lacks "name" throws here, before anything is saved, and
			// gives the read-error text.
			String name = new JSONObject(answer).getString("name");
			ShareAccountStore store = new ShareAccountStore(context);
			// The same name goes under every platform given; with none given, nothing is saved but
			// success is still returned.
			for (String platform : platforms) {
				store.saveUserName(platform, name);
			}
			return ShareStatus.success;
		} catch (Exception e) {
			return "无法读取用户名";
		}
	}

	@Override
	public void run() {
		handler.obtainMessage(1, fetch(context, token, platforms)).sendToTarget();
	}
}
