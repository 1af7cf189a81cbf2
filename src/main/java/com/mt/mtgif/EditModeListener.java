package com.mt.mtgif;

import android.view.View;

/**
 * Switches the GIF grid between opening (mode 0) and selecting several (mode 1).
 */
class EditModeListener implements View.OnClickListener {
    final ActivitySelectGif activity;

    EditModeListener(ActivitySelectGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any mode other than 0 goes back to 0, so taps switch between the two modes.
        activity.setMode(activity.mode == 0 ? 1 : 0);
    }
}
