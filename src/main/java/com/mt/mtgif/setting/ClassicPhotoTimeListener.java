package com.mt.mtgif.setting;

import android.widget.SeekBar;

/**
 * Shows the capture time while the seek bar moves and stores its progress under "photoTime", where
 * the classic camera reads it.
 */
class ClassicPhotoTimeListener implements SeekBar.OnSeekBarChangeListener {

    final ActivitySetClasicGif activity;

    ClassicPhotoTimeListener(ActivitySetClasicGif activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call also stores its value and the stored time
        // matches the bar.
        activity.photoTime = progress;
        activity.showTime(progress);
        activity.typeEditor.putInt("photoTime", progress);
        // commit writes at once, on every step of a drag.
        activity.typeEditor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
