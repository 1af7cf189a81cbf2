/*
 * Tells the preview screen to start its animation when MSG_READY arrives on this handler's thread.
 * Other message codes are ignored.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;

class MagicPreviewHandler extends Handler
{
	static final int MSG_READY = 1;
	final ActivityMagicPreview preview;

	MagicPreviewHandler(ActivityMagicPreview activity)
	{
		preview = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_READY:
				preview.showAnimation();
				break;
		}
	}
}
