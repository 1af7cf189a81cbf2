package com.meitu.mtgif.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.meitu.util.common.PackageUtil;
import com.mt.mtgif.LoginSinaActivity;
import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.SinaOAuthConfig;

/**
 * Sina Weibo login from the share accounts screen: through the Weibo app when it is installed
 * (single sign-on, answered in onActivityResult), else through the web login page.
 */
public class SinaHelper {
	/**
	 * Matched in handleActivityResult and must differ from TencentHelper.REQUEST_SSO, since every
	 * result reaches both helpers.
	 */
	static final int REQUEST_SSO = 32973;
	private final Activity activity;
	private Handler handler;

	public SinaHelper(Activity activity) {
		this.activity = activity;
	}

	public void login(Handler handler) {
		this.handler = handler;
		if (PackageUtil.isAppInstalled(activity, "com.sina.weibo")) {
			Intent sso = new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
			activity.startActivityForResult(sso, REQUEST_SSO);
		} else {
			// The web login returns to a new accounts screen (its justLogin mode).
			activity.startActivity(new Intent(activity, LoginSinaActivity.class).putExtra("justLogin", true));
			// This screen ends here, so the handler set above is never used on this path.
			activity.finish();
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of other requests, cancelled logins, or results with no login started on this
		// helper are ignored.
		if (requestCode != REQUEST_SSO || handler == null || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		String token = data.getStringExtra("access_token");
		String uid = data.getStringExtra("uid");
		if (token == null || uid == null) {
			return;
		}
		// Token and uid are saved before the name lookup, so they stay saved when that lookup
		// fails.
		ShareAccountStore store = new ShareAccountStore(activity);
		store.saveAccessToken(SinaOAuthConfig.platformKey, token);
		store.saveUid(SinaOAuthConfig.platformKey, uid);
		new AccountNameThread(activity, token, handler, SinaOAuthConfig.platformKey).start();
	}
}
