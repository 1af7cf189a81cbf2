package com.mt.view;

import android.os.Message;

import com.mt.mtgif.ActivitySelectGif;
import com.mt.mtgif.ActivitySetEffect;
import com.mt.mtgif.AppConfig;

/**
 * Writes the effect screen's frames as a GIF with a new file name in the app's GIF folder
 * (basePath/gif), at the preview's frame delay.
 */
class GifSaveThread extends Thread {
	final GifSaveDialog dialog;

	GifSaveThread(GifSaveDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		// Each run writes a new file, so an earlier GIF is not overwritten.
		String path = ActivitySelectGif.newGifPath();
		// The dialog sizes the GIF itself (AppConfig.gifSizeMode), so no width and height are given.
		dialog.saveBitmapsToGif(path, AppConfig.bitmapList, 0, 0, ActivitySetEffect.frameDelay);
		// A cancel during the write suppresses the done message, so the handler never opens
		// sharing.
		if (!dialog.cancelled)
			dialog.handler.sendMessage(Message.obtain(dialog.handler, GifSaveHandler.MSG_DONE, path));
	}
}
