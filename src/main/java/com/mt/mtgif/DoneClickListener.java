package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Ends the series and goes on to pick frames; a GIF needs two frames or more.
 */
class DoneClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    DoneClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With fewer than two frames the tap does nothing and the series goes on.
        if (AppConfig.magicGifPicNum < 2) {
            return;
        }
        // Task and timer are both cancelled before the count is taken, so no tick adds a frame
        // after it.
        if (activity.timer != null) {
            activity.timerTask.cancel();
            activity.timer.cancel();
        }
        activity.recording = false;
        AppConfig.magicFrameCount = AppConfig.magicGifPicNum;
        activity.startActivity(new Intent(activity, ActivityMagicSelectPic.class));
    }
}
