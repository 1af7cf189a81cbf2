/*
 * Gives the about screen's back button pressed feedback: it shows the pressed background when a
 * finger goes down and restores the normal background when the finger lifts.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class AboutBackButtonTouchListener implements View.OnTouchListener {
    final ActivitySysAbout aboutActivity;

    AboutBackButtonTouchListener(ActivitySysAbout activity) {
        aboutActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) aboutActivity.backButton.setBackgroundResource(R.drawable.btn_back_pressed);
        else if (event.getAction() == MotionEvent.ACTION_UP) aboutActivity.backButton.setBackgroundResource(R.drawable.btn_back_normal);
        // Returning false leaves the event unconsumed, so the view still gets its own touch and
        // click handling. Other actions, such as a cancel, leave the background unchanged.
        return false;
    }
}
