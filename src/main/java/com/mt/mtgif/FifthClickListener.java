/*
 * Click listener on home (MainActivity) that starts SettingActivity with an explicit intent; home
 * does not finish, so it stays beneath.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

import com.mt.mtgif.setting.SettingActivity;

/**
 * Home: opens the settings.
 */
class FifthClickListener implements View.OnClickListener {

    final MainActivity activity;

    FifthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
