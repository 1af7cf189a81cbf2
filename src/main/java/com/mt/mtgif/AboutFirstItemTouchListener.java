package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the first item's background while it is pressed. Returns false, so click handling still
 * runs.
 */
class AboutFirstItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutFirstItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) aboutActivity.firstItem.setBackgroundResource(2130837539);
        else if (event.getAction() == 1) aboutActivity.firstItem.setBackgroundResource(2130837538);
        return false;
    }
}
