/*
 * Handles the save dialog's messages on the handler's thread. MSG_PROGRESS shows dialog.progress
 * on its bar. MSG_DONE, which MagicGifSaveTask sends only when the save was not cancelled, closes
 * the dialog and marks the effect screen as exported with no dialog showing.
 */
package com.mt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mt.mtgif.ActivityMagicSetEffect;
import com.mt.mtgif.ActivitySaveAndShare;

public class MagicGifSaveHandler extends Handler
{
	static final int MSG_PROGRESS = 100000;
	static final int MSG_DONE = 1001;
	final MagicGifSaveDialog dialog;

	MagicGifSaveHandler(MagicGifSaveDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_PROGRESS:
				dialog.progressBar.setProgress(dialog.progress);
				break;
			case MSG_DONE:
				dialog.dismiss();
				ActivityMagicSetEffect.hasExported = true;
				ActivityMagicSetEffect.isShowingDialog = false;
				Activity activity = (Activity) dialog.contextRef.get();
				// The share screen opens only when the save was started for sharing and contextRef
				// still holds the activity.
				if (activity != null && dialog.saveToShare)
				{
					activity.startActivity(new Intent(activity, ActivitySaveAndShare.class));
				}
				break;
		}
	}
}
