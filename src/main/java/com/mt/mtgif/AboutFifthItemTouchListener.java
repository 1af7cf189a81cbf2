package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the fifth item's background while it is pressed. Returns false, so click handling still
 * runs.
 */
class AboutFifthItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutFifthItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) aboutActivity.fifthItem.setBackgroundResource(2130837541);
        else if (event.getAction() == 1) aboutActivity.fifthItem.setBackgroundResource(2130837540);
        return false;
    }
}
