package com.mt.mtgif;

import android.widget.Toast;

import com.es.common.AdListener;

/**
 * Result of the web exchange list of the third tab: once loaded it is not asked for again.
 */
class WebAdListener implements AdListener {
    final ActivityJingpin activity;

    WebAdListener(ActivityJingpin activity) {
        this.activity = activity;
    }

    public void onAdLoaded(int count) {
        // Only success sets it; after a failure, the next view of the tab asks again.
        activity.webLoaded = true;
    }

    public void onAdFailed() {
        Toast.makeText(activity, R.string.jingpin_load_failed, Toast.LENGTH_SHORT).show();
    }
}
