/*
 * Opens the help screen from the magic GIF settings when the help button is tapped; the settings
 * activity is not finished and stays beneath.
 */
package com.mt.mtgif.setting;

import android.content.Intent;
import android.view.View;

import com.mt.mtgif.ActivitySysNewPlayerHelp;

class MagicHelpListener implements View.OnClickListener {

    final ActivitySetMagicGif activity;

    MagicHelpListener(ActivitySetMagicGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivitySysNewPlayerHelp.class));
    }
}
