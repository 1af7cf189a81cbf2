/*
 * Sets the series length to 30 frames and gives the 30 button its selected background, turning the
 * 21 and 24 buttons off. It does not check whether a series is recording.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Panel choice: 30 frames a series.
 */
class PhotoNum30ClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    PhotoNum30ClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoNumSetting = 30;
        activity.photoNum21Button.setBackgroundResource(R.drawable.bottom_bar_setting_off);
        activity.photoNum24Button.setBackgroundResource(R.drawable.bottom_bar_setting_off);
        activity.photoNum30Button.setBackgroundResource(R.drawable.bottom_bar_setting_left);
    }
}
