/*
 * Switches the effect preview to reverse playback when the activity is not busy. It clears forward
 * mode and the exported flag, so the next save exports again, swaps the button backgrounds and
 * label, rebuilds the looping animation from the shared source and re-runs the focus handler. The
 * order menu is hidden on any click made while not busy, even one already in reverse.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * 切换为倒序播放
 */
class EffectReverseClickListener implements View.OnClickListener
{
    final ActivityMagicSetEffect effect;
    
    EffectReverseClickListener(ActivityMagicSetEffect activity)
    {
        effect = activity;
    }

    public void onClick(View v)
    {
        if (!effect.isBusy) {
            if (effect.isForward ) {
                effect.isForward = false;
                ActivityMagicSetEffect.hasExported = false;
                effect.forwardButton.setBackgroundResource(R.drawable.bg_gif_chimeramagic_list);
                effect.reverseButton.setBackgroundResource(R.drawable.caricture_reverse);
                effect.orderText.setText("倒序");
                effect.animation = effect.buildAnimation(ActivityMagicSetEffect.animationSource);
                effect.animation.setOneShot(false);
                effect.animationView.setBackgroundDrawable(effect.animation);
                effect.onWindowFocusChanged(true);
            }
            
            effect.orderMenu.setVisibility(View.GONE);
        }
    }

}
