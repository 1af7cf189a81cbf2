package com.mt.mtgif;

import android.view.View;

/**
 * 切换为顺序播放
 */
class EffectForwardClickListener implements View.OnClickListener
{
    final ActivityMagicSetEffect activity;
    
    EffectForwardClickListener(ActivityMagicSetEffect activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // Taps are ignored while busy, and then the menu also stays open.
        if (!activity.isBusy) {
            if (!activity.isForward) {
                activity.isForward = true;
                // Changing direction marks the export as stale, so the next save makes a new GIF
                // instead of going to sharing.
                ActivityMagicSetEffect.hasExported = false;
                activity.forwardButton.setBackgroundResource(R.drawable.caricture_order);
                activity.reverseButton.setBackgroundResource(R.drawable.bg_gif_chimeramagic_list);
                activity.orderText.setText("顺序");
                activity.animation = activity.buildAnimation(ActivityMagicSetEffect.animationSource);
                activity.animation.setOneShot(false);
                activity.animationView.setBackgroundDrawable(activity.animation);
                // This call is made by hand to start the newly built animation.
                activity.onWindowFocusChanged(true);
            }
            
            activity.orderMenu.setVisibility(View.GONE);
        }
    }

}
