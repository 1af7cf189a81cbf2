package com.mt.mtgif;

import android.app.Activity;

import java.lang.ref.WeakReference;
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
        // Set before any screen is finished.
        MainActivity.exiting = true;
        for (WeakReference<Activity> open : AppConfig.activities) {
            // A screen already gone leaves a cleared reference and is skipped.
            if (open.get() != null) {
                open.get().finish();
            }
        }
        AppConfig.activities.clear();
    }
}
