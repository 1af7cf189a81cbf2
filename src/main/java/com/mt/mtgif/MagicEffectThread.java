/*
 * Builds the effect frames off the main thread and posts the list to the screen's handler as
 * MSG_FRAMES.
 */
package com.mt.mtgif;

class MagicEffectThread extends Thread
{
	final ActivityMagicSetEffect effect;

	MagicEffectThread(ActivityMagicSetEffect activity)
	{
		effect = activity;
	}

	@Override
	public void run()
	{
		effect.handler.obtainMessage(MagicEffectHandler.MSG_FRAMES, effect.makeFrames()).sendToTarget();
	}
}
