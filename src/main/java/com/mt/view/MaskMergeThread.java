/*
 * Merges the dialog's masks off the main thread, then sends MSG_FINISH to the dialog's handler.
 */
package com.mt.view;

public class MaskMergeThread extends Thread
{
	static final int MSG_FINISH = 0x1003;
	final MaskMergeDialog dialog;

	MaskMergeThread(MaskMergeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.mergeMasks();
		dialog.handler.sendEmptyMessage(MSG_FINISH);
	}
}
