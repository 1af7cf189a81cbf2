package com.mt.mtgif;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mt.operate.FolderFirstPic;
import com.mt.operate.PicFolderManager;

/**
 * Makes the thumbnail of a folder's first picture off the UI thread, then shows it in the list.
 */
class FirstPicLoadTask extends AsyncTask<Void, Void, String> {
    final ActivityPhotoGif photoActivity;
    private final int position;
    private final FolderFirstPic row;

    FirstPicLoadTask(ActivityPhotoGif activity, int position) {
        photoActivity = activity;
        this.position = position;
        row = (FolderFirstPic) activity.folderList.get(position);
        // "" while loading, so the rows drawn meanwhile do not start the task again.
        row.FirstPicPath = "";
    }

    protected String doInBackground(Void... params) {
        // folders and folderList share positions, so the picture comes from the folder at the same
        // position.
        String picture = photoActivity.folderManager.folders.get(position).mFirstPic;
        Bitmap bitmap = ImageUtil.decode(picture);
        if (bitmap == null)
            return "";
        // The thumbnail is a square crop of the first picture.
        Bitmap thumb = ImageUtil.cropToSquare(bitmap, true);
        String path = PicFolderManager.smallPicPath(picture);
        boolean saved = thumb != null && PicFolderManager.saveJpeg(thumb, path);
        // On any failure the path stays "", the loading marker, so the row shows no thumbnail and
        // the task does not start again.
        return saved ? path : "";
    }

    protected void onPostExecute(String path) {
        row.FirstPicPath = path;
        photoActivity.adapter.notifyDataSetChanged();
    }
}
