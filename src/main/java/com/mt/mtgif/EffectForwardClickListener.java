/*
 * Switches the effect preview to forward playback when the activity is not busy. It marks forward
 * mode and clears the exported flag so the next save exports again. It then swaps the button
 * backgrounds and label, rebuilds the looping animation from the shared source and re-runs the
 * focus handler. The order menu is hidden on any click made while not busy, even one that is
 * already forward.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * 切换为顺序播放
 */
class EffectForwardClickListener implements View.OnClickListener
{
    final ActivityMagicSetEffect effect;
    
    EffectForwardClickListener(ActivityMagicSetEffect activity)
    {
        effect = activity;
    }

    public void onClick(View v)
    {
        if (!effect.isBusy) {
            if (!effect.isForward) {
                effect.isForward = true;
                ActivityMagicSetEffect.hasExported = false;
                effect.forwardButton.setBackgroundResource(R.drawable.caricture_order);
                effect.reverseButton.setBackgroundResource(R.drawable.bg_gif_chimeramagic_list);
                effect.orderText.setText("顺序");
                effect.animation = effect.buildAnimation(ActivityMagicSetEffect.animationSource);
                effect.animation.setOneShot(false);
                effect.animationView.setBackgroundDrawable(effect.animation);
                effect.onWindowFocusChanged(true);
            }
            
            effect.orderMenu.setVisibility(View.GONE);
        }
    }

}
