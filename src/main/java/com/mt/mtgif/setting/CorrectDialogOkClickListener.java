package com.mt.mtgif.setting;

import android.app.AlertDialog;
import android.view.View;

import com.mt.mtgif.correct.CameraController;

/**
 * Closes the correction dialog and starts the correction of the camera chosen last.
 */
class CorrectDialogOkClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final AlertDialog dialog;

    CorrectDialogOkClickListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The dialog is dismissed before the correction starts.
        dialog.dismiss();
        // Corrects the facing that the camera controller holds now, which is the one chosen last.
        activity.startCameraCorrect(CameraController.getInstance().getFacingIndex());
    }
}
