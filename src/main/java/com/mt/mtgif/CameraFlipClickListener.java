/*
 * Switches between the front and back camera on a tap, except during a series. It flips the view's
 * facing and the static frontCamera flag, shows only the button matching the new side, and calls
 * openAdjustIfNeeded only when the back camera is chosen.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Turns to the other camera; the back camera is corrected once first.
 */
class CameraFlipClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    CameraFlipClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recording) {
            return;
        }
        boolean front = !activity.cameraView.frontFacing;
        activity.cameraView.changeCamera(front);
        ActivityMagicMain.frontCamera = !ActivityMagicMain.frontCamera;
        activity.backFlipButton.setVisibility(ActivityMagicMain.frontCamera ? View.VISIBLE : View.GONE);
        activity.backCameraButton.setVisibility(ActivityMagicMain.frontCamera ? View.GONE : View.VISIBLE);
        if (!front) {
            activity.openAdjustIfNeeded();
        }
    }
}
