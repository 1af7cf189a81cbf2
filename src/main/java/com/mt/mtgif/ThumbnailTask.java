package com.mt.mtgif;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mt.operate.PicFolderManager;

/**
 * Writes the thumbnail LoadPicTask made to the picture's thumbnail file, so the grid decodes the
 * small file next time.
 */
class ThumbnailTask extends AsyncTask<Integer, Void, Void> {
    final ActivityChoosePic pickActivity;
    private final int position;
    private final Bitmap thumbnail;

    ThumbnailTask(ActivityChoosePic activity, int position, Bitmap thumbnail) {
        pickActivity = activity;
        this.position = position;
        this.thumbnail = thumbnail;
    }

    protected Void doInBackground(Integer... params) {
        // Read when the task runs, so folderIndex must still be the folder the thumbnail came
        // from.
        String path = pickActivity.folderData.mSealFolderPic.get(pickActivity.folderIndex).mSmallPic[position];
        PicFolderManager.saveJpeg(thumbnail, path);
        // The bitmap is recycled after the write, so the caller must not draw it again.
        thumbnail.recycle();
        return null;
    }
}
