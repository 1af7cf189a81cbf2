/*
 * Resets the Renren row after a logout, on the handler's thread: the name label shows "..." and
 * the button shows its login text again, with a short toast.
 */
package com.mt.mtgif.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** what 1: the account was logged out. */
class RenRenHandler extends Handler {
	final RenRenPreference preference;

	RenRenHandler(RenRenPreference preference) {
		this.preference = preference;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			preference.nameLabel.setText("...");
			preference.loginButton.setText("登录");
			preference.toaster.show("已注销", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
