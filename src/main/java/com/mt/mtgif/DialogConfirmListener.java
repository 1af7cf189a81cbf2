/*
 * Handles the positive button of the save-to-album dialog. It closes the dialog, shows the
 * progress dialog with the saving message if one exists, then starts a SaveGifTask for the show
 * activity.
 */
package com.mt.mtgif;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ShowDialogClickListener parentListener;

    DialogConfirmListener(ShowDialogClickListener listener) {
        parentListener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress dialog is optional; when it is null, the save still starts, just without a
        // progress message.
        if (parentListener.showActivity.progressDialog != null) {
            parentListener.showActivity.progressDialog.setMessage(parentListener.showActivity.getResources().getString(R.string.saving));
            parentListener.showActivity.progressDialog.show();
        }
        new SaveGifTask(parentListener.showActivity).start();
    }
}
