/*
 * Clears isClicking on the preview held by the owning MagicPreviewClickListener, ending its guard
 * against repeated taps.
 */
package com.mt.mtgif;

/**
 * Lets 制作 be tapped again.
 */
class ClickResetRunnable implements Runnable
{
	final MagicPreviewClickListener listener;

	ClickResetRunnable(MagicPreviewClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.preview.isClicking = false;
	}
}
