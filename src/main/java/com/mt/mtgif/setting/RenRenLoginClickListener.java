package com.mt.mtgif.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mt.mtgif.RenrenWebViewActivity;
import com.mt.share.config.RenrenConstants;

/** Logs in when no account is stored, else logs out. */
class RenRenLoginClickListener implements View.OnClickListener {
	final RenRenPreference preference;

	RenRenLoginClickListener(RenRenPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(preference.shareManager.getUserName(RenrenConstants.PLATFORM))) {
			// The preference's context must be an Activity, or this cast fails.
			Activity activity = (Activity) preference.context;
			// The login page returns to a new accounts screen (its justLogin mode).
			activity.startActivity(new Intent(activity, RenrenWebViewActivity.class).putExtra("justLogin", true));
			// This screen closes here, so it is not left under the one the login page opens.
			activity.finish();
		} else {
			preference.shareManager.logout(RenrenConstants.PLATFORM);
			// The row is cleared by the handler.
			preference.handler.sendEmptyMessage(1);
		}
	}
}
