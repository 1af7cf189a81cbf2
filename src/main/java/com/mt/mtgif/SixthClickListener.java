/*
 * Handles one home button by launching ActivitySysAbout from the held MainActivity on each click,
 * with no extras.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Home: opens about.
 */
class SixthClickListener implements View.OnClickListener {

    final MainActivity activity;

    SixthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivitySysAbout.class));
    }
}
