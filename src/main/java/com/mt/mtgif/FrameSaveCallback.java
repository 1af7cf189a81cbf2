package com.mt.mtgif;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.mt.tools.AppLog;
import com.mt.view.MagicCameraView;

import java.io.File;

/**
 * Receives the preview frame the classic camera asked for and writes it as the next picture,
 * pic/N.mtd, which the frame selection shows and the effects screen loads.
 */
class FrameSaveCallback implements Camera.PreviewCallback {
    final ActivityMainActivity activity;

    FrameSaveCallback(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (AppConfig.captureCount >= AppConfig.maxCount) {
            return;
        }
        try {
            File dir = new File(AppConfig.basePath + "/pic");
            dir.mkdirs();
            int n = AppConfig.captureCount;
            Bitmap picture = activity.cameraView.toPicture(data);
            MagicCameraView.savePicture(picture, 0, dir + "/" + n + ".mtd");
            AppConfig.capturedFrames.add(picture);
            AppConfig.captureCount = n + 1;
        } catch (Exception e) {
            AppLog.logException(e);
            return;
        }
        activity.refreshUi();
        if (AppConfig.captureCount >= AppConfig.maxCount) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
