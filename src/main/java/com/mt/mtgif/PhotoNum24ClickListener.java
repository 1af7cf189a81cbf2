/*
 * Sets the series length to 24 frames and gives the 24 button its selected background, turning the
 * 21 and 30 buttons off. It does not check whether a series is recording.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Panel choice: 24 frames a series.
 */
class PhotoNum24ClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    PhotoNum24ClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoNumSetting = 24;
        activity.photoNum21Button.setBackgroundResource(R.drawable.bottom_bar_setting_off);
        activity.photoNum24Button.setBackgroundResource(R.drawable.bottom_bar_setting_middle);
        activity.photoNum30Button.setBackgroundResource(R.drawable.bottom_bar_setting_off);
    }
}
