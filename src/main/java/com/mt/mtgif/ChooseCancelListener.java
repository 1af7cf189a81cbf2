/*
 * Cancel button of the dialog ChooseListClickListener builds; it only dismisses the dialog,
 * whatever button index arrives.
 */
package com.mt.mtgif;

import android.content.DialogInterface;

class ChooseCancelListener implements DialogInterface.OnClickListener {
    final ChooseListClickListener owner;

    ChooseCancelListener(ChooseListClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
