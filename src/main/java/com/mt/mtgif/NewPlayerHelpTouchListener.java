package com.mt.mtgif;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the help screen's back button background while it is pressed. Returns false, so click
 * handling still runs.
 */
class NewPlayerHelpTouchListener implements View.OnTouchListener {
    final ActivitySysNewPlayerHelp helpActivity;

    NewPlayerHelpTouchListener(ActivitySysNewPlayerHelp activity) {
        helpActivity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0) helpActivity.backButton.setBackgroundResource(2130837608);
        else if (event.getAction() == 1) helpActivity.backButton.setBackgroundResource(2130837606);
        return false;
    }
}
