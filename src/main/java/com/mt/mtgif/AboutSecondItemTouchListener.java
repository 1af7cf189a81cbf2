/*
 * Gives the about screen's second item pressed feedback. It swaps the middle-shaped pressed and
 * normal backgrounds on finger down and finger up.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class AboutSecondItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutSecondItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) aboutActivity.secondItem.setBackgroundResource(R.drawable.about_item_middle_pressed);
        else if (event.getAction() == MotionEvent.ACTION_UP) aboutActivity.secondItem.setBackgroundResource(R.drawable.about_item_middle_normal);
        // Returning false leaves the event for the item's own click handling.
        return false;
    }
}
