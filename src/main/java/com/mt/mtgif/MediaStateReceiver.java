package com.mt.mtgif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The frames live on external storage: when it goes away the selection screen closes.
 */
class MediaStateReceiver extends BroadcastReceiver {
    final ActivitySelectPic activity;

    MediaStateReceiver(ActivitySelectPic activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than mounted sends 1, which closes the screen.
        if (!Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
