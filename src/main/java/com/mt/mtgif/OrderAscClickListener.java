/*
 * Switches the effect preview to forward playback. It flips the activity's forward flag, swaps the
 * play and apply button backgrounds, relabels the order button, and rebuilds the looping frame
 * animation so the preview plays in the new direction.
 */
package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;

class OrderAscClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;

    OrderAscClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        if (!effectActivity.paused) {
            // Nothing is rebuilt when playback is already forward, so repeated taps do not restart
            // the animation.
            if (!effectActivity.forward) {
                effectActivity.forward = true;
                ActivitySetEffect.exitedByBack = false;
                effectActivity.playButton.setBackgroundResource(R.drawable.btn_play_forward);
                effectActivity.applyButton.setBackgroundResource(R.color.btn_apply_bg);
                effectActivity.reverseButton.setText("顺序");
                // The animation is rebuilt with the shared frame delay after forward is set,
                // because the order of its frames depends on that flag.
                effectActivity.animation = effectActivity.buildAnimation(ActivitySetEffect.frameDelay);
                // setOneShot(false) makes the preview loop instead of stopping after one pass.
                effectActivity.animation.setOneShot(false);
                effectActivity.previewView.setBackgroundDrawable(effectActivity.animation);
                // Calls the activity's focus callback directly, reusing whatever it does when
                // focus returns to the window.
                effectActivity.onWindowFocusChanged(true);
                AppLog.log("TEMP", "_______________Order1");
            }
            // The toolbar is hidden even when the order was already forward.
            effectActivity.toolbarLayout.setVisibility(View.GONE);
        }
    }
}
