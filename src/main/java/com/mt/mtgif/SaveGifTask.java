package com.mt.mtgif;

import com.meitu.util.common.FileUtil;
import com.mt.tools.AppLog;
import com.mt.tools.SdCardUtil;

import java.io.File;
import java.io.IOException;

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
        String path = ActivitySelectGif.newGifPath();
        // The card is checked before any copy is tried; a missing card and a failed copy both end
        // in 273.
        if (!SdCardUtil.isAvailable() || !copy(activity.gifPath, path)) {
            // Only the failure path dismisses the dialog here.
            activity.progressDialog.dismiss();
            activity.handler.sendEmptyMessage(273);
            return;
        }
        // The new file is scanned before 263 is sent.
        SdCardUtil.scanFile(path, activity);
        activity.handler.sendEmptyMessage(263);
    }

    /**
     * Turns an IOException into false, after logging it.
     */
    private static boolean copy(String from, String to) {
        try {
            FileUtil.copyFile(new File(from), new File(to));
            return true;
        } catch (IOException e) {
            AppLog.error(e);
            return false;
        }
    }
}
