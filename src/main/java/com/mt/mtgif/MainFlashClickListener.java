/*
 * Toggles the flash for the rear camera only; with the front camera the click does nothing. After
 * toggling, the button background follows the camera view's flashOn state.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * 闪光灯开关
 *
 */
class MainFlashClickListener implements View.OnClickListener
{
    final ActivityMainActivity activity;
    
    MainFlashClickListener(ActivityMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.cameraView.frontFacing) {
            activity.cameraView.setFlashMode();
            if (activity.cameraView.flashOn) {
                v.setBackgroundResource(R.drawable.new_bg_flashlight_down);
            } else {
                v.setBackgroundResource(R.drawable.new_bg_flashlight_up);
            }
        }
    }

}
