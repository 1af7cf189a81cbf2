/*
 * Gives the about screen's first item pressed feedback. It uses the round-shaped pressed and
 * normal backgrounds, set on finger down and finger up.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class AboutFirstItemTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutFirstItemTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) aboutActivity.firstItem.setBackgroundResource(R.drawable.about_item_round_pressed);
        else if (event.getAction() == MotionEvent.ACTION_UP) aboutActivity.firstItem.setBackgroundResource(R.drawable.about_item_round_normal);
        // Returning false keeps the event unconsumed, so the item's click handling still runs.
        return false;
    }
}
