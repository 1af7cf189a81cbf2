/*
 * Selects automatic capture: highlights the automatic button, clears the hand-mode one, and stores
 * 1 in the static AppConfig.captureMode, which SelectFirstModeListener sets to 0.
 */
package com.mt.mtgif;

import android.view.View;

class SelectSecondModeListener implements View.OnClickListener {
    final ActivityMainActivity activity;

    SelectSecondModeListener(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选择自动拍摄模式
        activity.autoModeButton.setBackgroundResource(R.drawable.capture_mode_automatic_press);
        activity.handModeButton.setBackgroundResource(R.drawable.capture_mode_hand);
        AppConfig.captureMode = 1;
    }
}
