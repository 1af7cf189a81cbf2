package com.mt.mtgif.setting;

import android.app.AlertDialog;
import android.view.View;

/**
 * A tap beside the dialog box closes the correction dialog without correcting.
 */
class CorrectDialogCoverClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final AlertDialog dialog;

    CorrectDialogCoverClickListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Same effect as the back button: the dialog goes and nothing is corrected.
     */
    public void onClick(View v) {
        dialog.dismiss();
    }
}
