/*
 * Finishes the settings activity when its back button is tapped, returning to the screen that
 * opened it.
 */
package com.mt.mtgif.setting;

import android.view.View;

/**
 * Closes the other settings screen.
 */
class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
