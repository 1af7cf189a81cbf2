/*
 * Dismisses the correction dialog it was made for when its back button is tapped, so the camera
 * correction does not start from this path.
 */
package com.mt.mtgif.setting;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the correction dialog without correcting.
 */
class CorrectDialogBackClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final AlertDialog dialog;

    CorrectDialogBackClickListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
