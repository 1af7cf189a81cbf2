/*
 * Handles one home button by launching ActivityPhotoGif from the held MainActivity on each click,
 * with no extras.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Home: opens photos to GIF.
 */
class ThirdClickListener implements View.OnClickListener {

    final MainActivity activity;

    ThirdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityPhotoGif.class));
    }
}
