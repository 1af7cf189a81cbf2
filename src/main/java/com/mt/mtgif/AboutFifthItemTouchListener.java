/*
 * Gives the about screen's fifth item pressed feedback. It swaps that item between the
 * bottom-shaped pressed and normal backgrounds on finger down and finger up.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class AboutFifthItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutFifthItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) aboutActivity.fifthItem.setBackgroundResource(R.drawable.about_item_bottom_pressed);
        else if (event.getAction() == MotionEvent.ACTION_UP) aboutActivity.fifthItem.setBackgroundResource(R.drawable.about_item_bottom_normal);
        // Returning false lets the item's own click handling still receive the event.
        return false;
    }
}
