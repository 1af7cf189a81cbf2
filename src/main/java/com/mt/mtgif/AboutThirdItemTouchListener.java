package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the third item's background while it is pressed. Returns false, so click handling still
 * runs.
 */
class AboutThirdItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutThirdItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) aboutActivity.thirdItem.setBackgroundResource(2130837543);
        else if (event.getAction() == 1) aboutActivity.thirdItem.setBackgroundResource(2130837542);
        return false;
    }
}
