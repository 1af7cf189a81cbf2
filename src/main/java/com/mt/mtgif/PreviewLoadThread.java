package com.mt.mtgif;

/**
 * Decodes the picked frames off the main thread.
 */
class PreviewLoadThread extends Thread
{
	final ActivityMagicPreview preview;

	PreviewLoadThread(ActivityMagicPreview activity)
	{
		preview = activity;
	}

	@Override
	public void run()
	{
		// loadFrames runs on this worker thread, not the UI thread.
		preview.loadFrames();
	}
}
