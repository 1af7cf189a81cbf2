package com.mt.mtgif;

import java.util.TimerTask;

/**
 * One tick of the automatic capture: asks the camera for a frame unless paused, as a tap does in
 * hand mode. The last frame ends the capture (FrameSaveCallback).
 */
class CaptureTimerTask extends TimerTask {
    final ActivityMainActivity activity;

    CaptureTimerTask(CaptureStartListener listener) {
        activity = listener.activity;
        // A new series starts unpaused, whatever the last one ended in.
        activity.paused = false;
    }

    @Override
    public void run() {
        if (activity.paused || AppConfig.captureCount >= AppConfig.maxCount) {
            return;
        }
        activity.cameraView.requestFrame();
        activity.handler.sendEmptyMessage(1);
    }
}
