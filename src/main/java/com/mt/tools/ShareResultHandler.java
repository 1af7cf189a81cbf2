package com.mt.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/** Tells the result of an UploadTask; a share screen closes once its GIF is posted. */
public class ShareResultHandler extends Handler {
	/**
	 * The handler runs on the looper of the thread that created it.
	 */
	final Activity activity;
	final boolean finishOnSuccess;

	public ShareResultHandler(Activity activity, boolean finishOnSuccess) {
		this.activity = activity;
		this.finishOnSuccess = finishOnSuccess;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1 means success and 0 means failure, as UploadTask sends them. Other values are ignored.
		switch (msg.what) {
		case 1:
			ToastUtil.show("分享成功");
			if (finishOnSuccess) {
				activity.finish();
			}
			break;
		case 0:
			ToastUtil.show("分享失败，请重试");
			break;
		default:
			break;
		}
	}
}
