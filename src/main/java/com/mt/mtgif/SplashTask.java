package com.mt.mtgif;

import java.util.TimerTask;

/**
 * A second after home opens, the built-in picture and link take the place of a cached ad that
 * was not shown.
 */
class SplashTask extends TimerTask {

    final MainActivity activity;

    SplashTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, so it only asks the handler; an empty image means no ad was
        // shown.
        if (activity.imageView.getDrawable() == null) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
