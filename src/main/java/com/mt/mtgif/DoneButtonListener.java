package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Goes on to the effects with the frames kept (comePic 0: frames of the classic camera).
 */
class DoneButtonListener implements View.OnClickListener {
    final ActivitySelectPic activity;

    DoneButtonListener(ActivitySelectPic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the start so the effect screen reads the classic frames, not picked pictures.
        AppConfig.comePic = 0;
        activity.startActivity(new Intent(activity, ActivitySetEffect.class));
    }
}
