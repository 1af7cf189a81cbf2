package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;

/**
 * 0 is a shake, 3 restarts the preview then checks progress, and 256 is the correction check.
 */
class MagicHandler extends Handler {
    final ActivityMagicMain activity;

    MagicHandler(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A shake does what a tap on the capture button does.
                activity.findViewById(R.id.magicCaptureButton).performClick();
                break;
            case 3:
                activity.restartPreview();
                activity.checkProgress();
                break;
            case 256:
                // The back camera is corrected once before its first use.
                if (!activity.openAdjustIfNeeded()) {
                    // The preview restarts only when no correction was opened.
                    activity.restartPreview();
                }
                break;
        }
    }
}
