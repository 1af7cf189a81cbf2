/*
 * Gives the about screen's third item pressed feedback. It swaps the middle-shaped pressed and
 * normal backgrounds as a finger goes down and up.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class AboutThirdItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutThirdItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) aboutActivity.thirdItem.setBackgroundResource(R.drawable.about_item_middle_pressed);
        else if (event.getAction() == MotionEvent.ACTION_UP) aboutActivity.thirdItem.setBackgroundResource(R.drawable.about_item_middle_normal);
        // Returning false passes the event on to the item's click handling.
        return false;
    }
}
