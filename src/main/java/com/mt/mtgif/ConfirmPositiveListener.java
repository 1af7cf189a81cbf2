/*
 * Runs when the delete confirmation is accepted: it closes the dialog, shows the activity's
 * progress dialog with a processing message, then starts DeleteTask.
 */
package com.mt.mtgif;

import android.content.DialogInterface;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {

    final ConfirmDialogListener owner;

    ConfirmPositiveListener(ConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Because of the null check, deletion still goes ahead when no progress dialog exists.
        if (owner.activity.progressDialog != null) {
            owner.activity.progressDialog.setMessage(owner.activity.getResources().getString(
                    R.string.data_processing_now));
            owner.activity.progressDialog.show();
        }
        new DeleteTask(owner.activity).start();
    }
}
