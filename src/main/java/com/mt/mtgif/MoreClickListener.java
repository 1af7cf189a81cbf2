/*
 * Magic-camera button that opens ActivitySetMagicGif. Unlike the camera switches, it does not
 * check whether a series is recording.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

import com.mt.mtgif.setting.ActivitySetMagicGif;

/**
 * Opens the settings of the magic GIF.
 */
class MoreClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    MoreClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivitySetMagicGif.class));
    }
}
