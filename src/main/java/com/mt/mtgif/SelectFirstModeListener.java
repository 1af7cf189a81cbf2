/*
 * Selects manual capture: highlights the hand-mode button, clears the automatic one, and stores 0
 * in the static AppConfig.captureMode, which SelectSecondModeListener sets to 1.
 */
package com.mt.mtgif;

import android.view.View;

class SelectFirstModeListener implements View.OnClickListener {
    final ActivityMainActivity activity;

    SelectFirstModeListener(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选择手动拍摄模式
        activity.handModeButton.setBackgroundResource(R.drawable.capture_mode_hand_press);
        activity.autoModeButton.setBackgroundResource(R.drawable.capture_mode_automatic);
        AppConfig.captureMode = 0;
    }
}
