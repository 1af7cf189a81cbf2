package com.mt.mtgif;

import android.view.View;

/**
 * Home: the picture under the buttons opens the page it advertises.
 */
class ImageClickListener implements View.OnClickListener {

    final MainActivity activity;

    ImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every tap opens the same static MainActivity.xiuxiuUrl.
        activity.openUrl(MainActivity.xiuxiuUrl);
    }
}
