package com.mt.mtgif;

import java.util.TimerTask;

/**
 * One tick of the automatic capture: asks the camera for a frame unless paused, as a tap does in
 * hand mode. The last frame ends the capture (FrameSaveCallback).
 */
class CaptureTimerTask extends TimerTask {
    final ActivityMainActivity activity;

    /**
     * Only the listener's activity is kept.
     */
    CaptureTimerTask(CaptureStartListener listener) {
        activity = listener.activity;
        // A new series starts unpaused, whatever the last one ended in.
        activity.paused = false;
    }

    @Override
    public void run() {
        // The state is read on the main thread, where pause and cancel change it, so a tick that
        // comes after a cancel takes nothing.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only recordState 1 takes frames; ticks after captureCount reaches maxCount do
                // nothing until the capture ends.
                if (activity.recordState != 1 || activity.paused || AppConfig.captureCount >= AppConfig.maxCount) {
                    return;
                }
                activity.cameraView.requestFrame();
                activity.handler.sendEmptyMessage(1);
            }
        });
    }
}
