/*
 * Back button of the GIF preview; how to leave is left entirely to the activity's leave method.
 */
package com.mt.mtgif;

import android.view.View;

class PreviewBackListener implements View.OnClickListener {
    final ActivityPreviewGif activity;

    PreviewBackListener(ActivityPreviewGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.leave();
    }
}
