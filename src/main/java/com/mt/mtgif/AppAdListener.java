package com.mt.mtgif;

import android.widget.Toast;

import com.es.common.AdListener;

/**
 * Result of the app exchange list of the second tab: once loaded it is not asked for again.
 */
class AppAdListener implements AdListener {
    final ActivityJingpin activity;

    AppAdListener(ActivityJingpin activity) {
        this.activity = activity;
    }

    /**
     * The count is not read, so any load, even of zero apps, marks the list as loaded.
     */
    public void onAdLoaded(int count) {
        activity.exchangeLoaded = true;
    }

    /**
     * A failure leaves exchangeLoaded unchanged, so the list can be asked for again.
     */
    public void onAdFailed() {
        Toast.makeText(activity, R.string.jingpin_load_failed, Toast.LENGTH_SHORT).show();
    }
}
