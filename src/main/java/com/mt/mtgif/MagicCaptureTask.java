package com.mt.mtgif;

import java.util.TimerTask;

/**
 * One tick of the magic capture: asks the camera for the next frame (MagicFrameCallback).
 */
class MagicCaptureTask extends TimerTask {
    final ActivityMagicMain activity;

    MagicCaptureTask(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer ticks that come after recording stops request nothing.
        if (activity.recording) {
            activity.cameraView.requestFrame();
        }
    }
}
