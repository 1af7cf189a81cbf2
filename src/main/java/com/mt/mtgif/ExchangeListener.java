package com.mt.mtgif;

import com.es.common.AdListener;
import com.mt.tools.AppLog;

/**
 * Home's exchange list: when it cannot load, the built-in picture and link stay.
 */
class ExchangeListener implements AdListener {

    final MainActivity activity;

    ExchangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(int count) {
        // The count is only logged.
        AppLog.debug("MainActivity", "exchange apps: " + count);
    }

    @Override
    public void onAdFailed() {
        // Message 1 makes home keep the built-in picture and link.
        activity.handler.sendEmptyMessage(1);
    }
}
