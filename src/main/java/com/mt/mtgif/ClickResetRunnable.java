package com.mt.mtgif;

/**
 * Lets 制作 be tapped again.
 */
class ClickResetRunnable implements Runnable
{
	final MagicPreviewClickListener listener;

	ClickResetRunnable(MagicPreviewClickListener magicpreviewclicklistener)
	{
		listener = magicpreviewclicklistener;
	}

	@Override
	public void run()
	{
		listener.preview.isClicking = false;
	}
}
