/*
 * Handles the result of the Renren user-name fetch that RenrenViewClient starts. A failure forgets
 * the stored account and ends the login, and a plain login ends with a toast. A share login
 * uploads the GIF at GifState.path with the token.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mt.share.config.RenrenConstants;
import com.mt.tools.GifState;
import com.mt.tools.ShareResultHandler;
import com.mt.tools.UploadTask;
import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.ShareStatus;

import java.io.File;

/** what 1: the user name fetch ended; a login for sharing then posts the GIF. */
class RenrenLoginHandler extends Handler {
	final RenrenViewClient client;

	RenrenLoginHandler(RenrenViewClient client) {
		this.client = client;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			RenrenWebViewActivity activity = client.activity;
			// The comparison starts from the constant, so a null obj counts as a failure.
			if (!ShareStatus.success.equals(msg.obj)) {
				new ShareAccountStore(activity).clear(RenrenConstants.PLATFORM);
				activity.toastHelper.show("登录失败," + msg.obj, Toast.LENGTH_LONG);
				client.end();
			} else if (activity.justLogin) {
				activity.toastHelper.show("登录成功", Toast.LENGTH_SHORT);
				client.end();
			} else {
				new UploadTask(activity, "renren", client.token, null, "", new File(GifState.path),
						new ShareResultHandler(activity, true)).start();
			}
			break;
		default:
			break;
		}
	}
}
