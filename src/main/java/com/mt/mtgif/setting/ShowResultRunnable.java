/*
 * Shows a long toast with the failed check's code, formatted into the update_failed string;
 * UpdateChecker gives the HTTP status, or -1.
 */
package com.mt.mtgif.setting;

import android.widget.Toast;

import com.mt.mtgif.R;

/**
 * Says on the update screen that the check failed.
 */
class ShowResultRunnable implements Runnable {
    final UpdateActivity activity;
    final int errorCode;

    ShowResultRunnable(UpdateActivity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    public void run() {
        Toast.makeText(activity, activity.getString(R.string.update_failed, errorCode), Toast.LENGTH_LONG).show();
    }
}
