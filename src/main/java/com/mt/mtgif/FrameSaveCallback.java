package com.mt.mtgif;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.mt.operate.PicFolderManager;
import com.mt.tools.AppLog;

/**
 * Receives the preview frame the classic camera asked for and writes it as the next picture:
 * pic/N.mtd, which the frame selection shows, and pic/effectN.mtd, which the effects screen loads.
 */
class FrameSaveCallback implements Camera.PreviewCallback {
    final ActivityMainActivity activity;

    FrameSaveCallback(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive once the series is full are dropped.
        if (AppConfig.captureCount >= AppConfig.maxCount) {
            return;
        }
        try {
            String dir = AppConfig.basePath + "/pic/";
            int n = AppConfig.captureCount;
            Bitmap picture = activity.cameraView.toPicture(data);
            // Both copies must be written. If either fails, the count stays at n and the next
            // frame reuses that index.
            if (!PicFolderManager.saveJpeg(picture, dir + n + ".mtd")
                    || !PicFolderManager.saveJpeg(picture, dir + "effect" + n + ".mtd")) {
                return;
            }
            AppConfig.capturedFrames.add(picture);
            // The count moves only after both files and the list entry exist.
            AppConfig.captureCount = n + 1;
        } catch (Exception e) {
            AppLog.logException(e);
            return;
        }
        activity.refreshUi();
        // Message 3 is sent once, when the frame just saved fills the series.
        if (AppConfig.captureCount >= AppConfig.maxCount) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
