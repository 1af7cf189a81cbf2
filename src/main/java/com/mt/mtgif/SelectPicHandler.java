/*
 * Handles messages for ActivitySelectPic on the looper of the thread that built it. Message 0
 * clears refreshing and lets done be pressed, and 1 warns and closes the screen. Other codes are
 * ignored.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SelectPicHandler extends Handler {
    final ActivitySelectPic activity;

    SelectPicHandler(ActivitySelectPic activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The frames are on screen by now, so done may be used.
                activity.refreshing = false;
                activity.doneButton.setClickable(true);
                break;
            case 1:
                activity.toastHelper.showToast("SD卡已移除", Toast.LENGTH_LONG);
                activity.finish();
                break;
        }
    }
}
