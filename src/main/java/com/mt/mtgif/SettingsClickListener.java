package com.mt.mtgif;

import android.view.KeyEvent;
import android.view.View;

/**
 * Opens or closes the settings panel, as the menu key does.
 */
class SettingsClickListener implements View.OnClickListener {
    final ActivityMagicMain activity;

    SettingsClickListener(ActivityMagicMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event passed is null, so onKeyDown must not read it for the menu key.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
    }
}
