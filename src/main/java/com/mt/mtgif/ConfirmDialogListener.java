/*
 * On click, builds and shows a delete confirmation dialog. The positive button goes to
 * ConfirmPositiveListener, which starts the deletion, and the negative button goes to
 * ConfirmNegativeListener. Both receive this listener so they can reach the activity through it.
 */
package com.mt.mtgif;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {
    final ActivityPreviewGif activity;

    ConfirmDialogListener(ActivityPreviewGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.mt.tools.AppLog.info("gif", "onResume()~");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_confirmdeleted);
        builder.setPositiveButton(
                activity.getResources().getString(R.string.continue_change),
                new ConfirmPositiveListener(this));
        builder.setNegativeButton(
                activity.getResources().getString(R.string.cancel),
                new ConfirmNegativeListener(this));
        builder.create();
        builder.show();
    }
}
