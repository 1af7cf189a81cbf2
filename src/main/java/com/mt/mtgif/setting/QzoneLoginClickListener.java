/*
 * Toggles the QQ login from the Qzone row. The stored Tencent token decides between login and
 * logout, and both paths end in a what-1 message to the row's handler.
 */
package com.mt.mtgif.setting;

import android.text.TextUtils;
import android.view.View;

import com.meitu.mtgif.sns.TencentTokenStore;
import com.mt.util.share.managers.ShareStatus;
import com.mt.util.share.managers.TencentShareConstants;

/** Logs in when no QQ token is stored, else logs out of both Tencent services. */
class QzoneLoginClickListener implements View.OnClickListener {
	final QzonePreference preference;

	QzoneLoginClickListener(QzonePreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(TencentTokenStore.getToken(preference.context))) {
			preference.getQzoneHelper().login(preference.handler);
		} else {
			preference.shareManager.logout("Qzone");
			preference.shareManager.logout(TencentShareConstants.PLATFORM);
			// A logout posts success itself, so the label refreshes just as after a login.
			preference.handler.obtainMessage(1, ShareStatus.success).sendToTarget();
		}
	}
}
