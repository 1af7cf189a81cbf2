/*
 * Toggles the Sina login from its row. An empty stored user name starts the helper's login, which
 * reports to the row's handler; otherwise the account is logged out.
 */
package com.mt.mtgif.setting;

import android.text.TextUtils;
import android.view.View;

import com.mt.util.share.managers.ShareStatus;
import com.mt.util.share.managers.SinaShareConstants;

/** Logs in when no account is stored, else logs out. */
class SinaLoginClickListener implements View.OnClickListener {
	final SinaPreference preference;

	SinaLoginClickListener(SinaPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(preference.userName)) {
			preference.getSinaHelper().login(preference.handler);
		} else {
			preference.shareManager.logout(SinaShareConstants.PLATFORM);
			// Logout posts success itself so the handler refreshes the label.
			preference.handler.obtainMessage(1, ShareStatus.success).sendToTarget();
		}
	}
}
