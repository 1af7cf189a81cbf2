/*
 * Cancel button of the dialog ShowDialogClickListener builds; it only dismisses the dialog,
 * whatever button index arrives.
 */
package com.mt.mtgif;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ShowDialogClickListener owner;

    DialogCancelListener(ShowDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
