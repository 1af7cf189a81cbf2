/*
 * Rotates the correction one step per click and refreshes the label and preview through showAngle.
 */
package com.mt.mtgif.correct;

import android.view.View;

/**
 * Turns the picture a quarter further.
 */
class RotateClickListener implements View.OnClickListener {
    final CameraAdjustActivity activity;

    RotateClickListener(CameraAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, 270 becomes 360 % 360 = 0.
        activity.cameraView.correction = (activity.cameraView.correction + 90) % 360;
        activity.showAngle();
    }
}
