/*
 * Moves the preview to the image after activity.selectedPath in activity.imagePaths, ignoring
 * clicks while isProcessing is set. The target is decoded only to check that it is readable; that
 * bitmap is then recycled, and showImage loads the path itself. On success, the next button is
 * disabled at the last index and the previous button is re-enabled.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

class NextImageListener implements View.OnClickListener {
    final ActivityPreviewGif activity;

    NextImageListener(ActivityPreviewGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isProcessing) {
            return;
        }
        com.mt.tools.AppLog.info("SaveAndShareActivity", "previewGif use");
        int posi = activity.imagePaths.indexOf(activity.selectedPath);
        com.mt.tools.AppLog.debug("position", "position-->" + posi);
        // For example, with selectedPath at index 2 of 5 paths, index 3 is shown, and reaching
        // index 4 later disables next.
        String filePath = (String) activity.imagePaths.get(posi + 1);
        Bitmap tempBmp = BitmapFactory.decodeFile(filePath);
        tempBmp = com.mt.image.ImageScaler.scaleBitmap(tempBmp, true);
        if (tempBmp == null || tempBmp.getWidth() == 0) {
            activity.toastHelper.show("图片格式出错！", Toast.LENGTH_SHORT);
        } else {
            if (tempBmp != null) {
                tempBmp.recycle();
                tempBmp = null;
            }
            int position = activity.imagePaths.indexOf(filePath);
            activity.showImage(filePath);
            if (position == activity.imagePaths.size() - 1) {
                activity.nextButton.setBackgroundResource(R.drawable.next_disable);
                activity.nextButton.setClickable(false);
            }
            activity.selectedPath = filePath;
            activity.prevButton.setBackgroundResource(R.drawable.prev_image);
            activity.prevButton.setClickable(true);
        }

    }
}
