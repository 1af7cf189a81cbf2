/*
 * Runs the dialog's frame processing off the main thread, then posts MSG_FINISH to the dialog's
 * handler.
 */
package com.mt.view;

public class AntiShakeThread extends Thread
{
	static final int MSG_FINISH = 0x1003;
	final AntiShakeDialog dialog;

	AntiShakeThread(AntiShakeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.processFrames();
		dialog.handler.sendEmptyMessage(MSG_FINISH);
	}
}
