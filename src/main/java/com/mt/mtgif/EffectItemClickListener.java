package com.mt.mtgif;

import android.view.View;

import com.mt.tools.HorizontalAdapterView;

/**
 * Picks the effect at the tapped position of the current tab and applies it to the frames.
 */
class EffectItemClickListener implements HorizontalAdapterView.OnItemClickListener {
    final ActivitySetEffect effectActivity;

    EffectItemClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onItemClick(HorizontalAdapterView<?> parent, View view, int position, long id) {
        // Taps are dropped while an effect is being written.
        if (effectActivity.paused)
            return;
        ActivitySetEffect.exitedByBack = false;
        effectActivity.selectedEffect = position;
        effectActivity.setSelectType(ActivitySetEffect.effectType, position);
        // paused holds the tabs, order and list back until EffectHandler resumes playback.
        effectActivity.paused = true;
        effectActivity.showProgress();
        // Runs after paused is set, so a second tap cannot start another write over the same
        // frames.
        effectActivity.applyEffect(position);
    }
}
