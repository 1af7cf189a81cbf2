/*
 * Cancel button of the dialog ConfirmDialogListener builds; it only dismisses the dialog, whatever
 * button index arrives.
 */
package com.mt.mtgif;

import android.content.DialogInterface;

class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    final ConfirmDialogListener owner;

    ConfirmNegativeListener(ConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
