package com.mt.mtgif;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.mt.tools.AppLog;
import com.mt.view.MagicCameraView;

import java.io.File;

/**
 * Writes each frame of a magic series as magic/N.mtd, with the small copy magic/Nsm.mtd the
 * anti-shake step compares, and ends the series at the chosen count.
 */
class MagicFrameCallback implements Camera.PreviewCallback {
    final ActivityMagicMain activity;

    MagicFrameCallback(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!activity.recording || AppConfig.magicGifPicNum >= AppConfig.magicPhotoNum) {
            return;
        }
        int n = AppConfig.magicGifPicNum;
        try {
            File dir = new File(AppConfig.basePath + "/magic");
            dir.mkdirs();
            Bitmap picture = activity.cameraView.toPicture(data);
            MagicCameraView.savePicture(picture, 0, dir + "/" + n + ".mtd");
            MagicCameraView.savePicture(picture, 80, dir + "/" + n + "sm.mtd");
            AppConfig.magicPicList.add(dir + "/" + n + ".mtd");
        } catch (Exception e) {
            AppLog.logException(e);
            return;
        }
        AppConfig.magicGifPicNum = n + 1;
        activity.onProgress(n + 1);
        if (AppConfig.magicGifPicNum >= AppConfig.magicPhotoNum) {
            activity.recording = false;
            activity.timerTask.cancel();
            activity.timer.cancel();
        }
    }
}
