/*
 * Switches the magic camera to the back camera unless a series is recording. It then shows the
 * back button as selected and the front one as off, and asks for the one-time correction.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Shoots with the back camera, which is corrected once first.
 */
class FrontOffClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    FrontOffClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recording) {
            return;
        }
        activity.cameraView.changeCamera(false);
        activity.frontOffButton.setBackgroundResource(R.drawable.button_bar_button_2);
        activity.frontOnButton.setBackgroundResource(R.drawable.button_bar_button_off);
        activity.openAdjustIfNeeded();
    }
}
