package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the sixth item's background while it is pressed. Returns false, so click handling still
 * runs.
 */
class AboutSixthItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutSixthItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) aboutActivity.sixthItem.setBackgroundResource(2130837541);
        else if (event.getAction() == 1) aboutActivity.sixthItem.setBackgroundResource(2130837540);
        return false;
    }
}
