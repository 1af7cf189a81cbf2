/*
 * Magic-camera button that starts the help pages activity. It passes no extras and keeps no state.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * Opens the help pages.
 */
class HelpClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    HelpClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivitySysNewPlayerHelp.class));
    }
}
