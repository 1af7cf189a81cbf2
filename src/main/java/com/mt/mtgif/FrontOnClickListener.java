/*
 * Switches the magic camera to the front camera unless a series is recording, and swaps the two
 * buttons' backgrounds so the front one shows as selected. No correction step follows.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Shoots with the front camera.
 */
class FrontOnClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    FrontOnClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recording) {
            return;
        }
        activity.cameraView.changeCamera(true);
        activity.frontOnButton.setBackgroundResource(R.drawable.button_bar_button_1);
        activity.frontOffButton.setBackgroundResource(R.drawable.button_bar_button_off);
    }
}
