package com.mt.mtgif;

import com.mt.tools.GifState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the GIF to AppConfig.tempPath as share_NAME, so that the background uploads send a file that
 * stays the same while the user makes or deletes GIFs; then 262 opens the target, or 272 tells
 * the GIF could not be read.
 */
class ShareSaveThread extends Thread {
	final ActivitySaveAndShare activity;
	final int target;

	ShareSaveThread(ActivitySaveAndShare activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void run() {
		File source = GifState.path == null ? null : new File(GifState.path);
		boolean ok = false;
		try {
			File copy = source == null ? null : new File(AppConfig.tempPath, "share_" + source.getName());
			if (source != null && !source.getParent().equals(copy.getParent())) {
				copy.getParentFile().mkdirs();
				InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(copy);
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					activity.progress = (int) (done * 100 / source.length());
					activity.handler.sendEmptyMessage(263);
				}
				in.close();
				out.close();
				GifState.path = copy.getPath();
			}
			ok = source != null;
		} catch (Exception e) {
			com.mt.tools.AppLog.logException(e);
		}
		activity.handler.sendEmptyMessage(274);
		if (ok) {
			activity.handler.obtainMessage(262, target, 0).sendToTarget();
		} else {
			activity.isSaving = false;
			activity.handler.sendEmptyMessage(272);
		}
	}
}
