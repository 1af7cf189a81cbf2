package com.mt.mtgif;

import android.content.DialogInterface;

/**
 * Makes the GIF shown in the chosen format (big, middle, small, blur, gray) and then goes on to
 * sharing.
 */
class ChoiceItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Maps the row to its format; which must be below five, or the lookup throws.
     */
    private static final int[] FORMATS = {GifFormatTask.BIG, GifFormatTask.MIDDLE,
            GifFormatTask.SMALL, GifFormatTask.BLUR, GifFormatTask.GRAY};
    final ChooseListClickListener owner;

    ChoiceItemClickListener(ChooseListClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityShowGif activity = owner.showActivity;
        // saving is set before the task starts, so it is already set when the task reports back.
        activity.saving = true;
        // The last argument is false here, where the preview screen's ChoiceItemListener passes
        // true.
        new GifFormatTask(activity.handler, activity.gifPath, GifFormatTask.sharePath(activity.fileName),
                FORMATS[which], activity.shareTarget, false).start();
    }
}
