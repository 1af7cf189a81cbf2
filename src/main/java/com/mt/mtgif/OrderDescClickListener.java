/*
 * Switches the effect preview to reverse playback. It clears the activity's forward flag, swaps
 * the play and apply button backgrounds, relabels the order button, and rebuilds the looping frame
 * animation for the new direction.
 */
package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;

class OrderDescClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;

    OrderDescClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        if (!effectActivity.paused) {
            // Work is done only when playback is currently forward, so a second tap does not
            // restart the animation.
            if (effectActivity.forward) {
                effectActivity.forward = false;
                ActivitySetEffect.exitedByBack = false;
                effectActivity.playButton.setBackgroundResource(R.color.btn_apply_bg);
                effectActivity.applyButton.setBackgroundResource(R.drawable.btn_play_reverse);
                effectActivity.reverseButton.setText("倒序");
                // The animation is rebuilt after forward is cleared, so its frames follow the
                // reverse order.
                effectActivity.animation = effectActivity.buildAnimation(ActivitySetEffect.frameDelay);
                // The preview loops rather than playing once.
                effectActivity.animation.setOneShot(false);
                effectActivity.previewView.setBackgroundDrawable(effectActivity.animation);
                // Calls the focus callback directly, reusing whatever the activity does when its
                // window regains focus.
                effectActivity.onWindowFocusChanged(true);
                AppLog.log("TEMP", "_______________Order2");
            }
            // The toolbar is hidden even when the order was already reverse.
            effectActivity.toolbarLayout.setVisibility(View.GONE);
        }
    }
}
