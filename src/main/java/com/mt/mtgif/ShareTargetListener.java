package com.mt.mtgif;

import android.view.View;

/**
 * A share target button of the preview: remembers the target, then asks for the GIF's format.
 */
class ShareTargetListener implements View.OnClickListener {
    final ActivityPreviewGif activity;
    private final int target;

    ShareTargetListener(ActivityPreviewGif activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Set first, so shareTarget holds this target when the format dialog opens.
        activity.shareTarget = target;
        new ShowChoiceDialogListener(activity).onClick(v);
    }
}
