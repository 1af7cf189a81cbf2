/*
 * Marks the GIF-only choice by storing 0 in savePicSetting and drawing the save-frames button as
 * off.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Panel choice: save the GIF alone.
 */
class SaveSingleClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    SaveSingleClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whichever of 0 or 1 was set last is what SettingsSaveRunnable persists.
        activity.savePicSetting = 0;
        activity.saveSingleButton.setBackgroundResource(R.drawable.bottom_bar_setting_enabled);
        activity.saveOtherButton.setBackgroundResource(R.drawable.bottom_bar_setting_off);
    }
}
