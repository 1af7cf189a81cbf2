/*
 * Handles one home button. The held MainActivity is used only to launch ActivityMagicMain on each
 * click, with no extras.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Home: opens the magic GIF camera.
 */
class SecondClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityMagicMain.class));
    }
}
