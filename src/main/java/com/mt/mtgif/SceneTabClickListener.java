package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;
import com.mt.tools.EffectAdapter;

/**
 * Switches the effect list to type 3. Its frame count of 12 must match the twelve name ids written
 * below.
 */
class SceneTabClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;
    int savedSelection;

    SceneTabClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // The tab does nothing when type 3 is already active.
        if (!effectActivity.paused && ActivitySetEffect.effectType != 3) {
            ActivitySetEffect.exitedByBack = false;
            // The selection is read before the type changes. A saved value of 0 highlights item 0,
            // while anything else passes -1, meaning no highlight.
            savedSelection = effectActivity.selectedEffect;
            ActivitySetEffect.effectType = 3;
            effectActivity.styleButton.setBackgroundResource(2130838189);
            effectActivity.speedButton.setBackgroundResource(2130838189);
            effectActivity.colorButton.setBackgroundResource(2130838189);
            effectActivity.layerButton.setBackgroundResource(2130838190);
            effectActivity.frameCount = 12;
            // If type 3 is the saved type, loadEffectList restores the list and the table below is
            // skipped.
            if (ActivitySetEffect.savedType != 3) {
                // The ids are cloned, so later edits to effectIds leave style3Ids unchanged.
                effectActivity.effectIds = (int[]) effectActivity.style3Ids.clone();
                effectActivity.frameCount = 12;
                effectActivity.frameNameIds = new int[effectActivity.frameCount];
                effectActivity.frameNameIds[0] = 2131296316;
                effectActivity.frameNameIds[1] = 2131296329;
                effectActivity.frameNameIds[2] = 2131296332;
                effectActivity.frameNameIds[3] = 2131296333;
                effectActivity.frameNameIds[4] = 2131296334;
                effectActivity.frameNameIds[5] = 2131296335;
                effectActivity.frameNameIds[6] = 2131296336;
                effectActivity.frameNameIds[7] = 2131296337;
                effectActivity.frameNameIds[8] = 2131296338;
                effectActivity.frameNameIds[9] = 2131296339;
                effectActivity.frameNameIds[10] = 2131296330;
                effectActivity.frameNameIds[11] = 2131296331;
                if (savedSelection == 0) {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, 0);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                } else {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, -1);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                }
            } else {
                AppLog.log("ActivitySetEffect", "OnClassListenerSceneffectlable:" + ActivitySetEffect.savedType);
                effectActivity.loadEffectList(ActivitySetEffect.effectType, savedSelection);
            }
        }
    }
}
