/*
 * Handles one home button by launching ActivityJingpin from the held MainActivity on each click,
 * with no extras.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Home: opens the recommended apps.
 */
class SeventhClickListener implements View.OnClickListener {

    final MainActivity activity;

    SeventhClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityJingpin.class));
    }
}
