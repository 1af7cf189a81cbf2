package com.mt.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mt.mtgif.ActivitySaveAndShare;
import com.mt.mtgif.ActivitySetEffect;

/**
 * Shows GifSaveThread's progress on the dialog; once the GIF is written, closes the dialog and
 * goes on to ActivitySaveAndShare with it.
 */
class GifSaveHandler extends Handler {
	// The what codes of GifSaveDialog (its msgProgress and msgDone).
	static final int MSG_PROGRESS = 100000;
	static final int MSG_DONE = 1001;

	final GifSaveDialog dialog;

	GifSaveHandler(GifSaveDialog dialog) {
		this.dialog = dialog;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_PROGRESS:
			dialog.progressBar.setProgress(dialog.progress);
			break;
		case MSG_DONE:
			// A cancelled save neither closes the dialog nor opens sharing.
			if (dialog.cancelled)
				break;
			dialog.dismiss();
			// msg.obj is the path GifSaveThread sent with MSG_DONE.
			ActivitySetEffect.outputPath = (String) msg.obj;
			// Until the frames change again, the save button goes straight to sharing this file.
			ActivitySetEffect.exitedByBack = true;
			ActivitySetEffect.finishing = false;
			// contextRef can give null once the screen is gone; the path and flags are still set,
			// but no screen opens.
			Context context = (Context) dialog.contextRef.get();
			if (context != null)
				context.startActivity(new Intent(context, ActivitySaveAndShare.class));
			break;
		}
	}
}
