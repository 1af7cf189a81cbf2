package com.mt.mtgif;

import android.view.View;

/**
 * 切换为倒序播放
 */
class EffectReverseClickListener implements View.OnClickListener
{
    final ActivityMagicSetEffect activity;
    
    EffectReverseClickListener(ActivityMagicSetEffect activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (!activity.isBusy) {
            if (activity.isForward ) {
                activity.isForward = false;
                // Changing direction marks the export as stale, so the next save makes a new GIF.
                ActivityMagicSetEffect.hasExported = false;
                activity.forwardButton.setBackgroundResource(R.drawable.bg_gif_chimeramagic_list);
                activity.reverseButton.setBackgroundResource(R.drawable.caricture_reverse);
                activity.orderText.setText("倒序");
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
