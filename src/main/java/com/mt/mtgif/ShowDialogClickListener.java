/*
 * Asks whether to save the GIF to the album. The positive button goes to DialogConfirmListener,
 * which starts the save; the negative button goes to DialogCancelListener. Both receive this
 * listener so they can reach the show activity.
 */
package com.mt.mtgif;

import android.app.AlertDialog;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final ActivityShowGif showActivity;

    ShowDialogClickListener(ActivityShowGif activity) {
        showActivity = activity;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(showActivity);
        builder.setTitle(R.string.save_gif_to_album);
        // Button labels are read from the activity's resources at click time.
        builder.setPositiveButton(showActivity.getResources().getString(R.string.save), new DialogConfirmListener(this));
        builder.setNegativeButton(showActivity.getResources().getString(R.string.cancel), new DialogCancelListener(this));
        builder.create();
        builder.show();
    }
}
