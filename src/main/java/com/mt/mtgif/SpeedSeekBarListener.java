package com.mt.mtgif;

import android.widget.SeekBar;

/**
 * The speed bar sets frameDelay as initAnimation does (500 - 10 * progress ms) and rebuilds the
 * preview animation with it.
 */
class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivitySetEffect effectActivity;

    SpeedSeekBarListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While an effect runs, the frames are being swapped and must not be rebuilt.
        if (effectActivity.paused)
            return;
        ActivitySetEffect.exitedByBack = false;
        // Progress 0 gives 500 ms and 20 gives 300 ms; each step is 10 ms faster.
        ActivitySetEffect.frameDelay = 500 - 10 * progress;
        // The old animation is stopped before the new one replaces it.
        if (effectActivity.animation != null)
            effectActivity.animation.stop();
        effectActivity.animation = effectActivity.buildAnimation(ActivitySetEffect.frameDelay);
        // Loops rather than playing once.
        effectActivity.animation.setOneShot(false);
        effectActivity.previewView.setBackgroundDrawable(effectActivity.animation);
        effectActivity.animation.start();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
