package com.mt.mtgif;

import android.view.View;

/**
 * Back button of the effect screen: leaves it as the back key does.
 */
class BackButtonListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;

    BackButtonListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // Clears the same flag an effect tap clears before leaving.
        ActivitySetEffect.exitedByBack = false;
        effectActivity.finish();
    }
}
