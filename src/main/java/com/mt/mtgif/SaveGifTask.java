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
        if (!SdCardUtil.isAvailable() || !copy(activity.gifPath, path)) {
            activity.progressDialog.dismiss();
            activity.handler.sendEmptyMessage(273);
            return;
        }
        SdCardUtil.scanFile(path, activity);
        activity.handler.sendEmptyMessage(263);
    }

    private static boolean copy(String from, String to) {
        try {
            java.io.InputStream in = new java.io.FileInputStream(from);
            java.io.OutputStream out = new java.io.FileOutputStream(to);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return true;
        } catch (java.io.IOException e) {
            com.mt.tools.AppLog.error(e);
            return false;
        }
    }
}
