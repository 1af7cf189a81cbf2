/*
 * Runs for each requested preview frame of the magic camera. The frame number comes from
 * AppConfig.magicGifPicNum, which advances only after both files are written. If a save fails, the
 * next frame is saved under the same number.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.mt.operate.PicFolderManager;
import com.mt.tools.AppLog;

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
        // Frames that arrive after a stop, or once the chosen count is reached, are dropped.
        if (!activity.recording || AppConfig.magicGifPicNum >= AppConfig.magicPhotoNum) {
            return;
        }
        int n = AppConfig.magicGifPicNum;
        try {
            String dir = AppConfig.basePath + "/magic/";
            Bitmap picture = activity.cameraView.toPicture(data);
            // The copy is 80 pixels wide with the height kept in proportion, so 640x480 becomes
            // 80x60.
            Bitmap small = Bitmap.createScaledBitmap(picture, 80, picture.getHeight() * 80 / picture.getWidth(), true);
            if (!PicFolderManager.saveJpeg(picture, dir + n + ".mtd")
                    || !PicFolderManager.saveJpeg(small, dir + n + "sm.mtd")) {
                return;
            }
            AppConfig.magicPicList.add(dir + n + ".mtd");
        } catch (Exception e) {
            AppLog.logException(e);
            return;
        }
        AppConfig.magicGifPicNum = n + 1;
        activity.onProgress(n + 1);
        if (AppConfig.magicGifPicNum >= AppConfig.magicPhotoNum) {
            activity.recording = false;
            // The series stops itself at the count, with no more ticks and no more frames.
            activity.timerTask.cancel();
            activity.timer.cancel();
        }
    }
}
