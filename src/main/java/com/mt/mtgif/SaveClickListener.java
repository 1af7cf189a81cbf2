package com.mt.mtgif;

import android.view.View;

/**
 * The save button of the classic camera: goes on with the frames taken so far.
 */
class SaveClickListener implements View.OnClickListener {
    final ActivityMainActivity activity;

    SaveClickListener(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With fewer than two frames taken, the tap does nothing.
        if (AppConfig.captureCount >= 2) {
            activity.goToSelectPic();
        }
    }
}
