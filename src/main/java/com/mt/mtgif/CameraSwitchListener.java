/*
 * Toggles between the front and rear camera on click, and does nothing while the activity reports
 * the camera busy. If a capture has started (recordState is not -1), it first forces the capture
 * into the paused state and sets the save button. Saving is enabled only once at least two frames
 * exist. The flash control stays visible only for the rear camera.
 */
package com.mt.mtgif;

import android.view.View;

class CameraSwitchListener implements View.OnClickListener {
    final ActivityMainActivity activity;

    CameraSwitchListener(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!activity.isCameraBusy()) {
                // recordState -1 means nothing has been captured yet. Any other value is set to
                // paused (0) before the camera changes.
                if (activity.recordState != -1) {
                    activity.captureButton.setBackgroundResource(R.drawable.capture_start);
                    activity.paused = true;
                    activity.recordState = 0;
                    if (AppConfig.captureCount >= 2) {
                        activity.saveButton.setClickable(true);
                        activity.saveButton.setBackgroundResource(R.drawable.capture_save);
                    } else {
                        activity.saveButton.setBackgroundResource(R.drawable.capture_save_disable);
                    }
                }
                if (activity.cameraView.frontFacing == true) {
                    activity.cameraView.frontFacing = false;
                    activity.cameraView.changeCamera(false);
                    activity.flashButton.setVisibility(View.VISIBLE);
                } else {
                    activity.flashButton.setBackgroundResource(R.drawable.front_camera_seleted);
                    activity.cameraView.frontFacing = true;
                    activity.cameraView.changeCamera(true);
                    activity.flashButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
