/*
 * Handles messages for the GIF show screen on the handler's thread. Each code is mapped to one
 * action on the activity: launching sharing, finishing a save, showing or dismissing the SD card
 * alert, or showing a short toast. Unknown codes are ignored.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mt.tools.AppLog;
import com.mt.tools.GifShareLauncher;
import com.mt.tools.GifState;

class ShowGifHandler extends Handler {
    final ActivityShowGif showActivity;

    ShowGifHandler(ActivityShowGif activity) {
        showActivity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // Code 262 marks the shared GIF state as updated and clears the saving flag before
                // launching sharing. msg.arg1 is passed through to the launcher unchanged.
                case 262:
                    GifState.updated = true;
                    showActivity.saving = false;
                    GifShareLauncher.launch(showActivity, msg.arg1, false);
                    break;
                case 263:
                    showActivity.onSaveComplete();
                    break;
                case 273:
                    // Code 273 reuses the activity's existing alert dialog, so that dialog must
                    // already exist when this message arrives.
                    showActivity.alertDialog.setTitle(showActivity.getResources().getString(R.string.tips));
                    showActivity.alertDialog.setMessage(showActivity.getResources().getString(R.string.sdcard_unavailable));
                    showActivity.alertDialog.show();
                    break;
                case 274:
                    // Code 274 dismisses the alert only if it exists and is showing, so it is
                    // harmless when no alert is open.
                    if (showActivity.alertDialog != null && showActivity.alertDialog.isShowing()) {
                        showActivity.alertDialog.dismiss();
                    }
                    break;
                case -260:
                    // msg.obj must be set, because toString on null throws.
                    showActivity.toastHelper.show(msg.obj.toString(), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            AppLog.logError(e);
        }

    }
}
