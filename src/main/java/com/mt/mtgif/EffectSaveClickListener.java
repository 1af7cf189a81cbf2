/*
 * Handles the save button on the effect screen. The static finishing flag blocks repeat clicks
 * while a save is underway. Depending on the activity's state, a click does nothing, opens the
 * save-and-share screen directly, or stops the preview and shows a GifSaveDialog built with the
 * current play direction.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

import com.mt.view.GifSaveDialog;

class EffectSaveClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;

    EffectSaveClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        if (!ActivitySetEffect.finishing) {
            ActivitySetEffect.finishing = true;
            // When the activity is paused, the flag is cleared again, so the click has no lasting
            // effect.
            if (effectActivity.paused) {
                ActivitySetEffect.finishing = false;
            } else if (ActivitySetEffect.exitedByBack) {
                effectActivity.animation.stop();
                effectActivity.startActivity(new Intent(effectActivity, ActivitySaveAndShare.class));
                ActivitySetEffect.finishing = false;
            } else {
                effectActivity.animation.stop();
                // This branch leaves finishing set to true, so later clicks are ignored until
                // other code clears it.
                effectActivity.menuDialog = new GifSaveDialog(effectActivity, R.style.alertdialogstyle, effectActivity.forward);
                effectActivity.menuDialog.showDialog();
            }
        }
    }
}
