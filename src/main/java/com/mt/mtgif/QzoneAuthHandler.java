/*
 * Handles the two background results of the Qzone login flow on the main thread. Message 1 carries
 * the screen-name result. A result other than OK shows a failure toast and closes the activity. An
 * OK result during a fresh login opens SetIDActivity and closes the activity, and in any other
 * case the album thread starts. Message 2 carries the album result: OK opens
 * SharePicToQzoneActivity, anything else shows a failure toast, and the activity closes either
 * way.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mt.mtgif.setting.SetIDActivity;
import com.mt.tools.AppLog;

class QzoneAuthHandler extends Handler {
	final QzoneAuthWebViewClient owner;

	QzoneAuthHandler(final QzoneAuthWebViewClient owner) {
		this.owner = owner;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// msg.obj must be non-null, because toString is called on it.
			String screenNameResult = msg.obj.toString();
			AppLog.log("Qzone", "\t getScreenName result= " + screenNameResult + " mJustLogin="
					+ this.owner.activity.justLogin);
			if (!screenNameResult.equals("OK")) {
				this.owner.dismissProgressDialog();
				this.owner.activity.toastHelper.showToast("登录失败," + screenNameResult, Toast.LENGTH_LONG);
				AppLog.log("Qzone", "登录失败");
				// After a failed check, SetIDActivity is still opened when justLogin is set.
				if (this.owner.activity.justLogin) {
					Intent intent = new Intent(this.owner.activity, SetIDActivity.class);
					this.owner.activity.startActivity(intent);
				}
				this.owner.activity.finish();
			} else if (this.owner.activity.justLogin) {
				this.owner.dismissProgressDialog();
				AppLog.log("Qzone", "登录成功");
				this.owner.activity.toastHelper.showToast("登录成功", Toast.LENGTH_SHORT);

				if (this.owner.activity.justLogin) {
					Intent intent = new Intent(this.owner.activity, SetIDActivity.class);
					this.owner.activity.startActivity(intent);
				}
				this.owner.activity.finish();
			} else {
				this.owner.albumsThread.start();
			}
			break;
		case 2:
			String albumsResult = msg.obj.toString();
			AppLog.log("Qzone", "\t getAlbums result= " + albumsResult);
			this.owner.dismissProgressDialog();
			if (albumsResult.equals("OK")) {

				this.owner.activity.toastHelper.showToast("授权成功", Toast.LENGTH_SHORT);
				AppLog.log("Qzone", "授权成功");
				Intent intent = new Intent(this.owner.activity, SharePicToQzoneActivity.class);
				this.owner.activity.startActivity(intent);
			} else {
				AppLog.log("Qzone", "登录失败");
				this.owner.activity.toastHelper.showToast("登录失败," + albumsResult, Toast.LENGTH_LONG);
				AppLog.log("Qzone", "getAlbums failed:result=" + albumsResult);
			}
			this.owner.activity.finish();
		}
	}
}
