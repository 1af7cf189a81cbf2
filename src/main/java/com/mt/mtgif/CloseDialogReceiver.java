package com.mt.mtgif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * When the system closes its dialogs (the home key), home drops its loading layout too.
 */
class CloseDialogReceiver extends BroadcastReceiver {

    final MainActivity activity;

    CloseDialogReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // INVISIBLE keeps the layout's space; onReceive runs on the main thread, so the view can
        // be changed here.
        activity.loadingLayout.setVisibility(View.INVISIBLE);
    }
}
