/*
 * Gives the about screen's fourth item pressed feedback. It swaps the bottom-shaped pressed and
 * normal backgrounds as a finger goes down and up.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class AboutFourthItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutFourthItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) aboutActivity.fourthItem.setBackgroundResource(R.drawable.about_item_bottom_pressed);
        else if (event.getAction() == MotionEvent.ACTION_UP) aboutActivity.fourthItem.setBackgroundResource(R.drawable.about_item_bottom_normal);
        // Returning false passes the event on to the item's own click handling.
        return false;
    }
}
