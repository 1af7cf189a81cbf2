/*
 * Starts a magic series when canCapture allows. It marks recording, installs a MagicFrameCallback,
 * resets the frame count and list, shows a countdown, then schedules MagicCaptureTask.
 */
package com.mt.mtgif;

import android.view.View;

import java.util.Timer;

/**
 * Starts a series: a countdown, then one frame a tick until the chosen count.
 */
class CaptureClickListener implements View.OnClickListener {
    static final int COUNTDOWN_MS = 3000;
    static final int FRAME_MS = 100;
    final ActivityMagicMain activity;

    CaptureClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.canCapture()) {
            return;
        }
        activity.recording = true;
        activity.cameraView.frameCallback = new MagicFrameCallback(activity);
        AppConfig.magicGifPicNum = 0;
        AppConfig.magicPicList.clear();
        activity.onProgress(0);
        activity.countdownTask.show("3秒后开始拍摄", COUNTDOWN_MS);
        activity.timer = new Timer();
        activity.timerTask = new MagicCaptureTask(activity);
        // The first tick falls as the countdown ends, after 3000 ms, and then comes every 100 ms:
        // up to ten frames a second.
        activity.timer.scheduleAtFixedRate(activity.timerTask, COUNTDOWN_MS, FRAME_MS);
    }
}
