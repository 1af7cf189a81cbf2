/*
 * Gives the new-player help screen's back button pressed feedback, swapping its background on
 * finger down and finger up.
 */
package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

class NewPlayerHelpTouchListener implements View.OnTouchListener {
    final ActivitySysNewPlayerHelp helpActivity;

    NewPlayerHelpTouchListener(ActivitySysNewPlayerHelp activity) {
        helpActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) helpActivity.backButton.setBackgroundResource(R.drawable.btn_back_pressed);
        else if (event.getAction() == MotionEvent.ACTION_UP) helpActivity.backButton.setBackgroundResource(R.drawable.btn_back_normal);
        // Returning false lets the button's own click handling still receive the event.
        return false;
    }
}
