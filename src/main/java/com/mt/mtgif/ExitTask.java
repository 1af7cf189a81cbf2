package com.mt.mtgif;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Leaving home leaves the app: the screens still open behind it are closed.
 */
class ExitTask extends TimerTask {

    final MainActivity activity;

    ExitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.exiting = true;
        for (Activity open : AppConfig.activities) {
            open.finish();
        }
        AppConfig.activities.clear();
    }
}
