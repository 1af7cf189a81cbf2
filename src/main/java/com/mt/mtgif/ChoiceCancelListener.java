/*
 * Cancel button of the dialog ShowChoiceDialogListener builds; it only dismisses the dialog,
 * whatever button index arrives.
 */
package com.mt.mtgif;

import android.content.DialogInterface;

class ChoiceCancelListener implements DialogInterface.OnClickListener {
    final ShowChoiceDialogListener owner;

    ChoiceCancelListener(ShowChoiceDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
