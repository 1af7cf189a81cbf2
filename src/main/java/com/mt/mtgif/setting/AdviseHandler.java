package com.mt.mtgif.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mt.mtgif.R;

/**
 * 1: the feedback was sent, the form clears for the next one; 0: it was not, the text stays to
 * be sent again.
 */
class AdviseHandler extends Handler {
    final AdviseActivity activity;

    AdviseHandler(AdviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Either answer ends the send, so the submit button works again.
        activity.sending = false;
        switch (msg.what) {
        case 1:
            activity.enableInput();
            activity.toaster.show(activity.getString(R.string.advise_sent), Toast.LENGTH_SHORT);
            break;
        // The fields are only re-enabled, not cleared, so the same text can be sent again.
        case 0:
            activity.contactEdit.setEnabled(true);
            activity.contactEdit.setFocusableInTouchMode(true);
            activity.contentEdit.setEnabled(true);
            activity.contentEdit.setFocusableInTouchMode(true);
            activity.toaster.show(activity.getString(R.string.advise_failed), Toast.LENGTH_LONG);
            break;
        default:
            break;
        }
    }
}
