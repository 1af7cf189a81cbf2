package com.mt.mtgif;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back button of the frame selection, which does what the back key does.
 */
class LeftButtonListener implements View.OnClickListener {
    final ActivitySelectPic activity;

    LeftButtonListener(ActivitySelectPic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through onKeyDown, so the button and the back key take one path; the event is null.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
