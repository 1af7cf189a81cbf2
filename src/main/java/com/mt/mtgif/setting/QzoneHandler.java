package com.mt.mtgif.setting;

import android.os.Handler;
import android.os.Message;

import com.mt.tools.ToastUtil;
import com.mt.util.share.managers.ShareStatus;

/**
 * what 1: a QQ login or logout finished; obj is ShareStatus.success or the failure's text. The
 * other Tencent row shows the same token, so the host is told as well.
 */
class QzoneHandler extends Handler {
	final QzonePreference preference;

	QzoneHandler(QzonePreference preference) {
		this.preference = preference;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Anything other than the success status is a failure text, and it is shown.
			if (!ShareStatus.success.equals(msg.obj)) {
				ToastUtil.show("登录失败," + msg.obj);
			}
			preference.refreshLabel();
			// Called after this row's refresh so the other Tencent row can follow the shared
			// token.
			preference.loginListener.onLoginResult(TencentType.QZONE);
			break;
		default:
			break;
		}
	}
}
