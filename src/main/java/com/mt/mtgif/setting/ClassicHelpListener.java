/*
 * Opens the help screen from the classic GIF settings when the help button is tapped; the settings
 * activity is not finished and stays beneath.
 */
package com.mt.mtgif.setting;

import android.content.Intent;
import android.view.View;

import com.mt.mtgif.ActivitySysNewPlayerHelp;

class ClassicHelpListener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicHelpListener(ActivitySetClasicGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivitySysNewPlayerHelp.class));
    }
}
