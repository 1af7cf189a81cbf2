package com.mt.mtgif;

import android.view.View;

/**
 * Opens the play-order toolbar, or closes it when it is open; OrderAsc/OrderDescClickListener
 * close it on a choice.
 */
class ReverseButtonListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;

    ReverseButtonListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // While an effect runs the toolbar is left as it is, open or closed.
        if (effectActivity.paused)
            return;
        boolean open = effectActivity.toolbarLayout.getVisibility() == View.VISIBLE;
        // GONE rather than INVISIBLE, so the closed toolbar takes no room.
        effectActivity.toolbarLayout.setVisibility(open ? View.GONE : View.VISIBLE);
    }
}
