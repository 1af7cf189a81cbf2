package com.mt.mtgif;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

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
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            com.mt.tools.AppLog.error(e);
            file.delete();
            return false;
        }
    }
}
