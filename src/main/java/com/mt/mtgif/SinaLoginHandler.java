/*
 * Handles the Sina screen-name result on the main thread as message 1. A result other than
 * ShareStatus.success shows a failure toast. On success, a set justLogin shows a success toast and
 * opens SetIDActivity, and otherwise SharePicToSinaActivity opens. In every case the dialog is
 * dismissed and the activity finishes.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mt.mtgif.setting.SetIDActivity;
import com.mt.tools.AppLog;
import com.mt.tools.ToastUtil;
import com.mt.util.share.managers.ShareStatus;

class SinaLoginHandler extends Handler {
	final LoginSinaActivity activity;

	SinaLoginHandler(final LoginSinaActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// msg.obj must be non-null, because toString is called on it.
			String result = msg.obj.toString();
			AppLog.log("webview", "\t getScreenName result= " + result + " mJustLogin="
					+ this.activity.justLogin);
			if (!result.equals(ShareStatus.success)) {
				ToastUtil.showWithDuration(this.activity.resources.getString(R.string.xiuxiu_login_sina_failed) + result,
						ToastUtil.durationLong);
			} else if (this.activity.justLogin) {
				ToastUtil.show(this.activity.resources.getString(R.string.xiuxiu_login_sina_suc));
				Intent intent = new Intent(this.activity, SetIDActivity.class);
				this.activity.startActivity(intent);
			} else {
				Intent intent = new Intent(this.activity, SharePicToSinaActivity.class);
				this.activity.startActivity(intent);
			}
			this.activity.dismissProgressDialog();
			this.activity.finish();
		default:
			break;
		}
	}
}
