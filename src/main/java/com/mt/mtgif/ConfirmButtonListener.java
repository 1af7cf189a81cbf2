/*
 * Empties the static selectedIndexes set, so all AppConfig.picNum frames count as kept, then shows
 * that count and redraws the grid.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * Takes every frame left out back into the GIF.
 */
class ConfirmButtonListener implements View.OnClickListener {
    final ActivitySelectPic activity;

    ConfirmButtonListener(ActivitySelectPic activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivitySelectPic.selectedIndexes.clear();
        // The "" + makes a String; setText(int) would treat the number as a resource id.
        activity.countText.setText("" + AppConfig.picNum);
        activity.adapter.notifyDataSetChanged();
    }
}
