package com.mt.view;

import android.graphics.Bitmap;

import com.mt.mtgif.ActivityMagicSetEffect;
import com.mt.mtgif.ActivitySelectGif;
import com.mt.mtgif.ActivitySetEffect;

import java.util.List;

/**
 * Writes the frames of the effect screen as a GIF in the app's gif folder; the share screen shows it
 * (ActivitySetEffect.outputPath).
 */
public class MagicGifSaveTask implements Runnable
{
	final MagicGifSaveDialog dialog;

	MagicGifSaveTask(MagicGifSaveDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		String path = ActivitySelectGif.newGifPath();
		// The list must hold at least one frame; the first frame sets the GIF's width and height.
		List<Bitmap> frames = (List<Bitmap>) ActivityMagicSetEffect.animationSource;
		dialog.saveBitmapsToGif(path, frames, frames.get(0).getWidth(), frames.get(0).getHeight(),
				ActivityMagicSetEffect.FRAME_DELAY);
		if (!dialog.cancelled)
		{
			// Set before the done message, so the share screen finds the path once the handler
			// opens it.
			ActivitySetEffect.outputPath = path;
			dialog.handler.sendEmptyMessage(MagicGifSaveHandler.MSG_DONE);
		}
	}
}
