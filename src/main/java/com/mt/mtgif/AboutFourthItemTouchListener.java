package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the fourth item's background while it is pressed. Returns false, so click handling still
 * runs.
 */
class AboutFourthItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutFourthItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) aboutActivity.fourthItem.setBackgroundResource(2130837541);
        else if (event.getAction() == 1) aboutActivity.fourthItem.setBackgroundResource(2130837540);
        return false;
    }
}
