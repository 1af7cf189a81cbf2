package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the second item's background while it is pressed. Returns false, so click handling still
 * runs.
 */
class AboutSecondItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutSecondItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) aboutActivity.secondItem.setBackgroundResource(2130837543);
        else if (event.getAction() == 1) aboutActivity.secondItem.setBackgroundResource(2130837542);
        return false;
    }
}
