package com.mt.mtgif;

import android.content.DialogInterface;

/**
 * Makes the GIF shown in the chosen format (rows of ChoiceAdapter, same order as GifFormatTask's
 * formats) and then goes on to sharing.
 */
class ChoiceItemListener implements DialogInterface.OnClickListener {
    final ShowChoiceDialogListener owner;

    ChoiceItemListener(ShowChoiceDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityPreviewGif activity = owner.activity;
        activity.isSaving = true;
        // which goes to GifFormatTask as is, with no table as in ChoiceItemClickListener, so the
        // rows must keep the format order.
        activity.formatTask = new GifFormatTask(activity.handler, activity.selectedPath,
                GifFormatTask.sharePath(activity.selectedFileName), which, activity.shareTarget, true);
        activity.formatTask.start();
    }
}
