/*
 * Handles MaskMergeDialog's messages on the handler's thread. 0x1002 copies the dialog's progress
 * into its bar, and MaskMergeThread's finish message closes the dialog and opens
 * ActivityMagicSetEffect, unless contextRef no longer holds the activity.
 */
package com.mt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mt.mtgif.ActivityMagicSetEffect;

public class MaskMergeHandler extends Handler
{
	final MaskMergeDialog dialog;

	MaskMergeHandler(MaskMergeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0x1002:
				dialog.progressBar.setProgress(dialog.progress);
				break;
			case MaskMergeThread.MSG_FINISH:
				dialog.dismiss();
				Activity activity = (Activity) dialog.contextRef.get();
				if (activity != null)
				{
					activity.startActivity(new Intent(activity, ActivityMagicSetEffect.class));
				}
				break;
		}
	}
}
