package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;
import com.mt.tools.EffectAdapter;

/**
 * Switches the effect list to type 0. Its frame count of 12 must match the twelve name ids written
 * below.
 */
class LomoTabClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;
    int savedSelection;

    LomoTabClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // The tab does nothing when type 0 is already active.
        if (!effectActivity.paused && ActivitySetEffect.effectType != 0) {
            ActivitySetEffect.exitedByBack = false;
            // The selection is read before the type changes. A saved value of 0 highlights item 0,
            // while anything else passes -1, meaning no highlight.
            savedSelection = effectActivity.selectedEffect;
            ActivitySetEffect.effectType = 0;
            effectActivity.styleButton.setBackgroundResource(2130838190);
            effectActivity.speedButton.setBackgroundResource(2130838189);
            effectActivity.colorButton.setBackgroundResource(2130838189);
            effectActivity.layerButton.setBackgroundResource(2130838189);
            effectActivity.frameCount = 12;
            // If type 0 is the saved type, loadEffectList restores the list with the saved
            // selection and the table below is skipped.
            if (ActivitySetEffect.savedType != 0) {
                // The ids are cloned, so later edits to effectIds leave style0Ids unchanged.
                effectActivity.effectIds = (int[]) effectActivity.style0Ids.clone();
                effectActivity.frameCount = 12;
                effectActivity.frameNameIds = new int[effectActivity.frameCount];
                effectActivity.frameNameIds[0] = 2131296316;
                effectActivity.frameNameIds[1] = 2131296305;
                effectActivity.frameNameIds[2] = 2131296308;
                effectActivity.frameNameIds[3] = 2131296309;
                effectActivity.frameNameIds[4] = 2131296310;
                effectActivity.frameNameIds[5] = 2131296311;
                effectActivity.frameNameIds[6] = 2131296312;
                effectActivity.frameNameIds[7] = 2131296313;
                effectActivity.frameNameIds[8] = 2131296314;
                effectActivity.frameNameIds[9] = 2131296315;
                effectActivity.frameNameIds[10] = 2131296306;
                effectActivity.frameNameIds[11] = 2131296307;
                if (savedSelection == 0) {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, 0);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                } else {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, -1);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                }
            } else {
                AppLog.log("ActivitySetEffect", "OnClassListenerLomoeffectlable:" + ActivitySetEffect.savedType);
                effectActivity.loadEffectList(ActivitySetEffect.effectType, savedSelection);
            }
        }
    }
}
