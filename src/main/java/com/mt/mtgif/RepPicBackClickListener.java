/*
 * Back button of the replacement screen. If the selected frame differs from the one first
 * selected, an AntiShakeDialog is shown for the selected index with mode 1. Otherwise the screen
 * closes, with the bottom animation on API level 5 and up.
 */
package com.mt.mtgif;

import android.os.Build;
import android.view.View;

import com.mt.tools.VerifyMothod;
import com.mt.view.AntiShakeDialog;

/**
 * 替换图设置
 *
 */
class RepPicBackClickListener implements View.OnClickListener
{
    final ActivityMagicRepPic	pic;
    
    RepPicBackClickListener(ActivityMagicRepPic activity)
    {
        pic = activity;
    }

    public void onClick(View v)
    {
        if (pic.originalIndex != pic.selectedIndex) {
            AntiShakeDialog antiShakeDialog = new AntiShakeDialog(pic, R.style.alertdialogstyle, pic.selectedIndex, 1);
            antiShakeDialog.showProgress();
        }else {
            pic.finish();
            // Build.VERSION.SDK is a string, so it is parsed before the comparison.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 5) {
                VerifyMothod.doFromBottomAnimation(pic);
            }
        }
    }
}
