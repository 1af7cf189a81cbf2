/*
 * Home-screen button that opens the GIF picker, setting CONTEXT_FROM_HOME so the picker knows it
 * was reached from home.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Home: opens my GIFs.
 */
class FourthClickListener implements View.OnClickListener {

    final MainActivity activity;

    FourthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivitySelectGif.class).putExtra("CONTEXT_FROM_HOME", true));
    }
}
