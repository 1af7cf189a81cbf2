package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;
import com.mt.tools.EffectAdapter;

/**
 * Switches the effect list to type 1. Its frame count of 14 must match the fourteen name ids
 * written below.
 */
class PhotoTabClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;
    int savedSelection;

    PhotoTabClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // The tab does nothing when type 1 is already active.
        if (!effectActivity.paused && ActivitySetEffect.effectType != 1) {
            ActivitySetEffect.exitedByBack = false;
            // The selection is read before the type changes. A saved value of 0 highlights item 0,
            // while anything else passes -1, meaning no highlight.
            savedSelection = effectActivity.selectedEffect;
            ActivitySetEffect.effectType = 1;
            effectActivity.styleButton.setBackgroundResource(2130838189);
            effectActivity.speedButton.setBackgroundResource(2130838190);
            effectActivity.colorButton.setBackgroundResource(2130838189);
            effectActivity.layerButton.setBackgroundResource(2130838189);
            effectActivity.frameCount = 14;
            // If type 1 is the saved type, loadEffectList restores the list and the table below is
            // skipped.
            if (ActivitySetEffect.savedType != 1) {
                // The ids are cloned, so later edits to effectIds leave style1Ids unchanged.
                effectActivity.effectIds = (int[]) effectActivity.style1Ids.clone();
                effectActivity.frameCount = 14;
                effectActivity.frameNameIds = new int[effectActivity.frameCount];
                effectActivity.frameNameIds[0] = 2131296316;
                effectActivity.frameNameIds[1] = 2131296317;
                effectActivity.frameNameIds[2] = 2131296321;
                effectActivity.frameNameIds[3] = 2131296322;
                effectActivity.frameNameIds[4] = 2131296323;
                effectActivity.frameNameIds[5] = 2131296324;
                effectActivity.frameNameIds[6] = 2131296325;
                effectActivity.frameNameIds[7] = 2131296326;
                effectActivity.frameNameIds[8] = 2131296327;
                effectActivity.frameNameIds[9] = 2131296328;
                effectActivity.frameNameIds[10] = 2131296318;
                effectActivity.frameNameIds[11] = 2131296319;
                effectActivity.frameNameIds[12] = 2131296320;
                effectActivity.frameNameIds[13] = 2131296529;
                if (savedSelection == 0) {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, 0);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                } else {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, -1);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                }
            } else {
                AppLog.log("ActivitySetEffect", "OnClassListenerPhotoeffectlable:" + ActivitySetEffect.savedType);
                effectActivity.loadEffectList(ActivitySetEffect.effectType, savedSelection);
            }
        }
    }
}
