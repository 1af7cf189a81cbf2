/*
 * Marks the save-frames choice by storing 1 in savePicSetting and drawing the other button as off.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Panel choice: save the frames as well.
 */
class SaveOtherClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    SaveOtherClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value stays on the activity until SettingsSaveRunnable copies it to AppConfig and
        // preferences.
        activity.savePicSetting = 1;
        activity.saveOtherButton.setBackgroundResource(R.drawable.bottom_bar_setting_normal);
        activity.saveSingleButton.setBackgroundResource(R.drawable.bottom_bar_setting_off);
    }
}
