/*
 * Back button of the classic camera: stops the screen's timer first, then finishes the screen.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * The back button of the classic camera.
 */
class MainBackClickListener implements View.OnClickListener {
    final ActivityMainActivity activity;

    MainBackClickListener(ActivityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopTimer();
        activity.finish();
    }
}
