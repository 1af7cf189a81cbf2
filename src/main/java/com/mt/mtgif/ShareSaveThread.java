package com.mt.mtgif;

import com.meitu.util.common.FileUtil;
import com.mt.tools.GifState;

import java.io.File;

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
		// A null path gives a null source, which ends in 272.
		File source = GifState.path == null ? null : new File(GifState.path);
		boolean ok = false;
		try {
			File copy = source == null ? null : new File(AppConfig.tempPath, "share_" + source.getName());
			// A file already in tempPath is used where it is, not copied again.
			if (source != null && !source.getParent().equals(copy.getParent())) {
				copy.getParentFile().mkdirs();
				FileUtil.copyFile(source, copy);
				activity.progress = 100;
				activity.handler.sendEmptyMessage(263);
				// The path moves to the copy only once the copy has been written.
				GifState.path = copy.getPath();
			}
			// True also when no copy was needed; any exception leaves it false.
			ok = source != null;
		} catch (Exception e) {
			com.mt.tools.AppLog.logException(e);
		}
		// 274 is sent in every case, before 262 or 272.
		activity.handler.sendEmptyMessage(274);
		if (ok) {
			activity.handler.obtainMessage(262, target, 0).sendToTarget();
		} else {
			// Only failure clears isSaving here, so another target can be tried.
			activity.isSaving = false;
			activity.handler.sendEmptyMessage(272);
		}
	}
}
