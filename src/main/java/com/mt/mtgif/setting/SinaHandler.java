package com.mt.mtgif.setting;

import android.os.Handler;
import android.os.Message;

import com.mt.tools.ToastUtil;
import com.mt.util.share.managers.ShareStatus;

/** what 1: a login or logout finished; obj is ShareStatus.success or the failure's text. */
class SinaHandler extends Handler {
	final SinaPreference preference;

	SinaHandler(SinaPreference preference) {
		this.preference = preference;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Any status other than success is a failure text, and it is toasted.
			if (!ShareStatus.success.equals(msg.obj)) {
				ToastUtil.show("登录失败," + msg.obj);
			}
			// Refreshed on success and on failure, so the row follows whatever account is stored.
			preference.refreshLabel();
			break;
		default:
			break;
		}
	}
}
