/*
 * Sets the series length to 21 frames and gives the 21 button its selected background, turning the
 * 24 and 30 buttons off. It does not check whether a series is recording.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Panel choice: 21 frames a series.
 */
class PhotoNum21ClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    PhotoNum21ClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoNumSetting = 21;
        activity.photoNum21Button.setBackgroundResource(R.drawable.bottom_bar_setting_right);
        activity.photoNum24Button.setBackgroundResource(R.drawable.bottom_bar_setting_off);
        activity.photoNum30Button.setBackgroundResource(R.drawable.bottom_bar_setting_off);
    }
}
