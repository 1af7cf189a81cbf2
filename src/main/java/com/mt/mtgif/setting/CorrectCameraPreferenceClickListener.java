package com.mt.mtgif.setting;

import android.preference.Preference;

/**
 * The camera correction row asks first, in the correction dialog.
 */
class CorrectCameraPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    CorrectCameraPreferenceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.showCorrectDialog();
        // Returning true marks the click handled, so the preference does nothing further.
        return true;
    }
}
