/*
 * Starts a feedback send from the form. The trimmed fields go into the activity, input is locked
 * and submitAdvice runs. The activity's sending flag blocks a second send until AdviseHandler
 * clears it.
 */
package com.mt.mtgif.setting;

import android.view.View;
import android.widget.Toast;

import com.mt.mtgif.R;

/**
 * Sends the feedback typed in; an empty message is refused with a message.
 */
class AdviseSubmitClickListener implements View.OnClickListener {
    final AdviseActivity activity;

    AdviseSubmitClickListener(AdviseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.sending) return;
        activity.contact = activity.contactEdit.getText().toString().trim();
        activity.content = activity.contentEdit.getText().toString().trim();
        // Only the content is required; an empty contact is sent as it is.
        if (activity.content.length() == 0) {
            activity.toaster.show(activity.getString(R.string.advise_empty), Toast.LENGTH_SHORT);
            return;
        }
        activity.sending = true;
        activity.disableInput();
        activity.toaster.show(activity.getString(R.string.advise_sending), Toast.LENGTH_SHORT);
        activity.submitAdvice();
    }
}
