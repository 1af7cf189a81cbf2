/*
 * Starts another version check each time the button is tapped, through the update activity's
 * startUpdateCheck.
 */
package com.mt.mtgif.setting;

import android.view.View;

/**
 * Checks for a new version again.
 */
class CheckUpdateClickListener implements View.OnClickListener {
    final UpdateActivity activity;

    CheckUpdateClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startUpdateCheck();
    }
}
