/*
 * Passes the frame list built on MagicEffectThread to the effect screen on this handler's thread.
 * Other message codes are ignored.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class MagicEffectHandler extends Handler
{
	static final int MSG_FRAMES = 1;
	final ActivityMagicSetEffect effect;

	MagicEffectHandler(ActivityMagicSetEffect activity)
	{
		effect = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_FRAMES:
				effect.showFrames((List<Bitmap>) msg.obj);
				break;
		}
	}
}
