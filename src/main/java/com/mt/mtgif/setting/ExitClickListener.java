/*
 * Finishes the update activity when its exit button is tapped, returning to the screen beneath.
 */
package com.mt.mtgif.setting;

import android.view.View;

/**
 * Closes the update screen.
 */
class ExitClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    ExitClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
