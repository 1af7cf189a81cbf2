package com.mt.mtgif;

class MagicEffectThread extends Thread
{
	final ActivityMagicSetEffect activity;

	MagicEffectThread(ActivityMagicSetEffect activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.obtainMessage(MagicEffectHandler.MSG_FRAMES, activity.makeFrames()).sendToTarget();
	}
}
