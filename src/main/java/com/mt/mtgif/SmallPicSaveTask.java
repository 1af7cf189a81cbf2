package com.mt.mtgif;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mt.operate.PicFolderManager;

/**
 * Writes a grid thumbnail to its cache path, so the grid reads it next time instead of the GIF.
 */
class SmallPicSaveTask extends AsyncTask<Void, Void, Boolean> {
    final ActivitySelectGif activity;
    private final String path;
    private final Bitmap bitmap;

    SmallPicSaveTask(ActivitySelectGif activity, String path, Bitmap bitmap) {
        this.activity = activity;
        this.path = path;
        this.bitmap = bitmap;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The JPEG is written on the AsyncTask's worker thread, keeping the disk write off the UI
        // thread.
        return PicFolderManager.saveJpeg(bitmap, path);
    }
}
