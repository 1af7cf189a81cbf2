package com.mt.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mt.mtgif.ActivityMagicPreview;
import com.mt.mtgif.ActivityMagicWipe;

public class AntiShakeHandler extends Handler
{
	final AntiShakeDialog dialog;

	AntiShakeHandler(AntiShakeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// The progress message carries no value; the bar is read from dialog.progress.
			case 0x1002:
				dialog.progressBar.setProgress(dialog.progress);
				break;
			case AntiShakeThread.MSG_FINISH:
				dialog.dismiss();
				Activity activity = (Activity) dialog.contextRef.get();
				// The screen may be gone when the frames are done; the dialog still closes, but
				// nothing opens.
				if (activity == null)
				{
					break;
				}
				// Set before finishing or starting, so the wipe screen sees the flag and base
				// frame when it starts or resumes.
				ActivityMagicPreview.openWipeDirectly = true;
				ActivityMagicPreview.baseFrameIndex = dialog.magicIndex;
				// Mode 1 comes from the replace screen: the chosen frame is the new base and the
				// paint screen below takes it up when it resumes.
				if (dialog.effectType == 1)
				{
					activity.finish();
				} else
				{
					activity.startActivity(new Intent(activity, ActivityMagicWipe.class));
				}
				break;
		}
	}
}
