package com.meitu.mtgif.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.meitu.util.common.PackageUtil;
import com.mt.mtgif.QzoneWebViewActivity;
import com.mt.util.share.managers.TencentShareConstants;

/**
 * QQ login for the Qzone and Tencent Weibo rows: through the QQ app when it is installed
 * (single sign-on, answered in onActivityResult), else through the Qzone web login page.
 */
public class TencentHelper {
	/**
	 * Must differ from SinaHelper.REQUEST_SSO, since every result reaches both helpers.
	 */
	static final int REQUEST_SSO = 5656;
	private final Activity activity;
	private Handler handler;

	public TencentHelper(Activity activity) {
		this.activity = activity;
	}

	public void login(Handler handler) {
		this.handler = handler;
		if (PackageUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
			Intent sso = new Intent().setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
			activity.startActivityForResult(sso, REQUEST_SSO);
		} else {
			activity.startActivity(new Intent(activity, QzoneWebViewActivity.class).putExtra("justLogin", true));
			// This screen ends here, so the handler set above is never used on this path.
			activity.finish();
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Every row gets every result; only the helper that asked answers it.
		if (requestCode != REQUEST_SSO || handler == null || resultCode != Activity.RESULT_OK || data == null
				|| data.getStringExtra("access_token") == null) {
			return;
		}
		String token = data.getStringExtra("access_token");
		// One token serves both rows, so it is stored once.
		TencentTokenStore.saveToken(activity, token);
		// The name is saved under both platform keys.
		new AccountNameThread(activity, token, handler, "Qzone", TencentShareConstants.PLATFORM).start();
	}
}
