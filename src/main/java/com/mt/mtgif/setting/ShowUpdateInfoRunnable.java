package com.mt.mtgif.setting;

import android.widget.Toast;

import com.mt.mtgif.R;
import com.mt.tools.UpdateDialog;

/**
 * Offers the newer version in an UpdateDialog (once the screen is back in front, if it is not),
 * or says the app is the newest.
 */
class ShowUpdateInfoRunnable implements Runnable {
    final UpdateActivity activity;
    final UpdateInfo updateInfo;

    ShowUpdateInfoRunnable(UpdateActivity activity, UpdateInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    public void run() {
        // When the app is already the newest, no dialog is created.
        if (!updateInfo.newer) {
            Toast.makeText(activity, R.string.update_newest, Toast.LENGTH_LONG).show();
            return;
        }
        activity.updateDialog = new UpdateDialog(activity, updateInfo);
        // While paused, the dialog is built but not shown; dialogState 1 records that it waits for
        // the screen's return.
        if (activity.paused) activity.dialogState = 1;
        else activity.updateDialog.show();
    }
}
