package com.mt.mtgif.correct;

import android.view.View;

import com.mt.mtgif.R;

/**
 * Keeps the turn the user chose and shows the success dialog.
 */
class AdjustDoneClickListener implements View.OnClickListener {
    final CameraAdjustActivity activity;

    AdjustDoneClickListener(CameraAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saved before the dialog opens, so the turn is kept even if the dialog is cancelled.
        AdjustState.getInstance().save(activity.cameraView.correction);
        activity.showCorrectDialog(R.layout.dialog_correct_success);
    }
}
