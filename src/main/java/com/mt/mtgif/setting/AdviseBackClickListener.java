/*
 * Closes the feedback screen on the back button's tap by finishing its activity, without sending
 * what was typed.
 */
package com.mt.mtgif.setting;

import android.view.View;

/**
 * Closes the feedback form.
 */
class AdviseBackClickListener implements View.OnClickListener {
    final AdviseActivity activity;

    AdviseBackClickListener(AdviseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
