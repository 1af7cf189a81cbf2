package com.mt.mtgif.setting;

/**
 * Ends the checking state of the update screen: the progress dialog goes.
 */
class UpdateUiRunnable implements Runnable {
    final UpdateActivity activity;

    UpdateUiRunnable(UpdateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Dismissed only if it exists and is showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
