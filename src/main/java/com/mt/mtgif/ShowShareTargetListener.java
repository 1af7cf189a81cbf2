package com.mt.mtgif;

import android.view.View;

/**
 * A share target button of the show screen: remembers the target, then asks for the GIF's format.
 */
class ShowShareTargetListener implements View.OnClickListener {
    final ActivityShowGif activity;
    private final int target;

    ShowShareTargetListener(ActivityShowGif activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Set first, so shareTarget holds this target when the format list opens.
        activity.shareTarget = target;
        new ChooseListClickListener(activity).onClick(v);
    }
}
