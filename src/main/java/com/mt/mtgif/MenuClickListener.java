/*
 * Home-screen button that starts the classic GIF camera, ActivityMainActivity, with no extras.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Home: opens the classic GIF camera.
 */
class MenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityMainActivity.class));
    }
}
