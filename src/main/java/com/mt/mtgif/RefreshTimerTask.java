package com.mt.mtgif;

import java.util.TimerTask;

/**
 * Fires once after the selection screen resumes; the handler then takes clicks on done.
 */
class RefreshTimerTask extends TimerTask {
    final ActivitySelectPic activity;

    RefreshTimerTask(ActivitySelectPic activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the timer thread, so the UI work goes through message 0.
        activity.refreshing = true;
        activity.uiHandler.sendEmptyMessage(0);
    }
}
