/*
 * Loads one picture thumbnail for the pick screen off the UI thread. doInBackground decodes the
 * picture at the task's position, crops it square, and launches a ThumbnailTask with a mutable
 * copy. onPostExecute then shows the result in the matching grid cell, or a load-failed mark. The
 * shared runningTasks counter is raised when a ThumbnailTask is launched and lowered once on each
 * path through showThumbnail.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mt.tools.AppLog;

class LoadPicTask extends AsyncTask {
    final ActivityChoosePic pickActivity;
    /**
     * Index into the activity's picPaths, loadStates and grid rows. Negative values skip the
     * display step.
     */
    private int position;

    /**
     * 构造函数
     */
    public LoadPicTask(ActivityChoosePic activity, int position) {
        pickActivity = activity;
        this.position = position;
    }

    @Override
    protected Bitmap doInBackground(Object... values) {
        // The task's parameters are cast to Integer[] and passed on, but loadThumbnail reads only
        // the position field.
        return loadThumbnail((Integer[]) values);
    }

    @Override
    protected void onPostExecute(Object result) {
        showThumbnail((Bitmap) result);
    }

    /**
     * 加载图片的缩略图
     */
    protected Bitmap loadThumbnail(Integer... p) {
        // Stays null when decoding fails or throws, which showThumbnail treats as a failed load.
        Bitmap thumbnail = null;
        try {
            // A null decode returns null at once, so no ThumbnailTask is launched for this
            // position.
            Bitmap bitmap = ImageUtil.decode(pickActivity.picPaths[position]);
            if (bitmap == null) {
                return thumbnail;
            }
            try {
                // If cropping throws, the uncropped bitmap is returned and no ThumbnailTask is
                // launched.
                thumbnail = ImageUtil.cropToSquare(bitmap, true);
            } catch (Exception e) {
                thumbnail = bitmap;
                AppLog.logError(e);
                return thumbnail;
            }
            try {
                // ThumbnailTask receives its own mutable ARGB_8888 copy, so it does not share the
                // bitmap returned for display. The counter is raised only after execute returns
                // without throwing.
                Bitmap thumbnailCopy = thumbnail.copy(Bitmap.Config.ARGB_8888, true);
                new ThumbnailTask(pickActivity, position, thumbnailCopy).execute(new Integer[0]);
                pickActivity.runningTasks++;
            } catch (Exception e) {
                AppLog.logError(e);
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }
        return thumbnail;
    }

    /**
     * 显示缩略图
     */
    protected void showThumbnail(Bitmap thumbnail) {
        try {
            // Each early return lowers runningTasks once, keeping the counter in step with the
            // paths that reach the end.
            if (position < 0) {
                pickActivity.runningTasks--;
                return;
            }
            if (pickActivity.gridView == null) {
                pickActivity.runningTasks--;
                return;
            }
            int start = pickActivity.gridView.getFirstVisiblePosition();
            int end = pickActivity.gridView.getLastVisiblePosition();
            // Only rows currently on screen are updated. The child index is relative to the first
            // visible row; for example, if the first visible row is 20 and position is 23, child 3
            // is used.
            if (position >= start && position <= end) {
                View view = pickActivity.gridView.getChildAt(position - start);
                pickActivity.holder = (ChoosePicHolder) view.getTag();
                if (pickActivity.holder.image == null) {
                    pickActivity.runningTasks--;
                    return;
                }
                // A null or recycled bitmap records state 4, hides the image and shows the
                // load-failed mark. A usable bitmap records state 1 and shows the image with the
                // mark hidden.
                if (thumbnail == null || thumbnail.isRecycled()) {
                    pickActivity.loadStates[position] = 4;
                    AppLog.log("test", "poindex = " + position);
                    pickActivity.holder.image.setVisibility(View.GONE);
                    pickActivity.holder.selectMark
                            .setBackgroundResource(R.drawable.pic_load_failed);
                    pickActivity.holder.selectMark.setVisibility(View.VISIBLE);
                } else {
                    pickActivity.holder.image.setImageBitmap(thumbnail);
                    pickActivity.loadStates[position] = 1;
                    pickActivity.holder.image.setVisibility(View.VISIBLE);
                    pickActivity.holder.selectMark.setVisibility(View.GONE);
                }
            }
            pickActivity.runningTasks--;
        } catch (Exception e) {
            // Any exception still lowers the counter once, matching the normal path.
            pickActivity.runningTasks--;
            Log.e("onPostExecute", "poindex=" + position);
            AppLog.logError(e);
        }
    }
}
