package com.mt.mtgif;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens a confirm dialog before saving. Confirming starts SaveGifTask and cancelling goes to
 * DialogCancelListener.
 */
class ShowDialogClickListener implements View.OnClickListener {
    final ActivityShowGif showActivity;

    ShowDialogClickListener(ActivityShowGif activity) {
        showActivity = activity;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(showActivity);
        builder.setTitle(2131296285);
        builder.setPositiveButton(showActivity.getResources().getString(2131296284), new DialogConfirmListener(this));
        builder.setNegativeButton(showActivity.getResources().getString(2131296278), new DialogCancelListener(this));
        builder.create();
        builder.show();
    }
}
