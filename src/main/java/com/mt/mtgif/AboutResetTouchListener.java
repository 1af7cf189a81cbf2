package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * On ACTION_UP all seven items return to their unpressed backgrounds. These ids must match the
 * up-state ids in each item's own listener.
 */
class AboutResetTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutResetTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
            aboutActivity.firstItem.setBackgroundResource(2130837538);
            aboutActivity.secondItem.setBackgroundResource(2130837542);
            aboutActivity.thirdItem.setBackgroundResource(2130837542);
            aboutActivity.fourthItem.setBackgroundResource(2130837540);
            aboutActivity.fifthItem.setBackgroundResource(2130837540);
            aboutActivity.sixthItem.setBackgroundResource(2130837540);
            aboutActivity.seventhItem.setBackgroundResource(2130837538);
        }
        return false;
    }
}
