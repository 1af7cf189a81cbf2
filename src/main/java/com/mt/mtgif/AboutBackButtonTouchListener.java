package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the back button's background while it is pressed. Returns false, so click handling still
 * runs.
 */
class AboutBackButtonTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutBackButtonTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) aboutActivity.backButton.setBackgroundResource(2130837608);
        else if (event.getAction() == 1) aboutActivity.backButton.setBackgroundResource(2130837606);
        return false;
    }
}
