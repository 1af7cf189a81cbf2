package com.mt.mtgif;

import com.mt.tools.SdCardUtil;

import java.io.File;

/**
 * Saves the GIF shown into the app's GIF folder (the album of my GIFs) and tells the screen
 * through ShowGifHandler: 263 when saved, 273 when the storage card cannot take it.
 */
class SaveGifTask extends Thread {
    final ActivityShowGif activity;

    SaveGifTask(ActivityShowGif activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File dir = new File(ActivitySelectGif.gifDir());
        dir.mkdirs();
        String path = new File(dir, "MTGif_" + System.currentTimeMillis() + ".gif").getPath();
        if (!SdCardUtil.isAvailable() || !GifFormatTask.copy(activity.gifPath, path)) {
            activity.progressDialog.dismiss();
            activity.handler.sendEmptyMessage(273);
            return;
        }
        SdCardUtil.scanFile(path, activity);
        activity.handler.sendEmptyMessage(263);
    }
}
