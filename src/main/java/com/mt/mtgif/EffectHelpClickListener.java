/*
 * Handles the save or share button of the effect screen, guarded by the shared isShowingDialog
 * flag so a click is ignored while it is set. When not busy it stops the animation. If a GIF was
 * already exported it opens the share screen and clears the flag; otherwise it shows the save
 * dialog with the current playback direction and leaves the flag set. When busy it only clears the
 * flag again.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

import com.mt.tools.AppLog;
import com.mt.view.MagicGifSaveDialog;

/**
 * 保存或分享
 *
 */
class EffectHelpClickListener implements View.OnClickListener
{
    final ActivityMagicSetEffect effect;
    
    EffectHelpClickListener(ActivityMagicSetEffect activity)
    {
        effect = activity;
    }

    public void onClick(View v)
    {
        AppLog.debug("gif", "isShowHelpDia" + ActivityMagicSetEffect.isShowingDialog + "hasDown" + ActivityMagicSetEffect.hasExported);
        if (!ActivityMagicSetEffect.isShowingDialog) {
            ActivityMagicSetEffect.isShowingDialog = true;
            if (!effect.isBusy) {
                if (ActivityMagicSetEffect.hasExported) {
                    //已经导出过gif图片则进入分享页面
                    effect.animation.stop();
                    effect.startActivity(new Intent(effect, ActivitySaveAndShare.class));
                    ActivityMagicSetEffect.isShowingDialog = false;
                }else {
                    effect.animation.stop();
                    effect.saveDialog = new MagicGifSaveDialog(effect, R.style.alertdialogstyle, effect.isForward);
                    effect.saveDialog.showDialog();
                }
            }else {
                ActivityMagicSetEffect.isShowingDialog = false;
            }
        }
    }

}
