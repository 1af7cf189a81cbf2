package com.mt.view;

import android.graphics.Bitmap;

import com.mt.mtgif.ActivityMagicSetEffect;
import com.mt.mtgif.AppConfig;

import java.io.File;
import java.util.List;

/**
 * Writes the frames of the effect screen as a GIF in the app's gif folder.
 */
public class MagicGifSaveTask implements Runnable
{
	final MagicGifSaveDialog dialog;

	MagicGifSaveTask(MagicGifSaveDialog magicgifsavedialog)
	{
		dialog = magicgifsavedialog;
	}

	@Override
	public void run()
	{
		File dir = new File(AppConfig.basePath + "/gif");
		dir.mkdirs();
		String path = dir.getPath() + "/MTGif_" + System.currentTimeMillis() + ".gif";
		List<Bitmap> frames = (List<Bitmap>) ActivityMagicSetEffect.animationSource;
		dialog.saveBitmapsToGif(path, frames, frames.get(0).getWidth(), frames.get(0).getHeight(),
				ActivityMagicSetEffect.FRAME_DELAY);
		if (!dialog.cancelled)
		{
			dialog.handler.sendEmptyMessage(MagicGifSaveHandler.MSG_DONE);
		}
	}
}
