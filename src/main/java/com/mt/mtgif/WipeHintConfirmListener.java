package com.mt.mtgif;

import android.content.DialogInterface;

/**
 * Closes the hint that asks for something to be painted first.
 */
class WipeHintConfirmListener implements DialogInterface.OnClickListener
{
	final WipeConfirmClickListener confirmListener;

	WipeHintConfirmListener(WipeConfirmClickListener listener)
	{
		confirmListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Dismisses the dialog whichever button was pressed.
		dialog.dismiss();
	}
}
