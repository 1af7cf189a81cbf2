/*
 * Switches the effect screen to effect type 2. It marks the third tab as selected and sets the
 * effect count to 7. If type 2 is not the saved type, it builds a fresh list from style2Ids and
 * seven name strings. If it is the saved type, it hands the saved selection to the activity's
 * loadEffectList.
 */
package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;
import com.mt.tools.EffectAdapter;

class FunnyTabClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;
    /**
     * Holds the selection as it was before this switch; it is used below to choose the adapter's
     * last argument or passed to loadEffectList.
     */
    int savedSelection;

    FunnyTabClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // A click is ignored while the activity is paused or when type 2 is already active, so
        // repeated taps never rebuild the list.
        if (!effectActivity.paused && ActivitySetEffect.effectType != 2) {
            ActivitySetEffect.exitedByBack = false;
            // The selection is read before effectType changes, so it reflects the previously shown
            // list.
            savedSelection = effectActivity.selectedEffect;
            ActivitySetEffect.effectType = 2;
            effectActivity.styleButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.speedButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.colorButton.setBackgroundResource(R.drawable.effect_tab_selected);
            effectActivity.layerButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.frameCount = 7;
            // This branch runs when the saved type differs from 2. The list is rebuilt from a
            // clone of style2Ids, so later edits to effectIds leave the source array untouched.
            if (ActivitySetEffect.savedType != 2) {
                effectActivity.effectIds = effectActivity.style2Ids.clone();
                effectActivity.frameCount = 7;
                effectActivity.frameNameIds = new int[effectActivity.frameCount];
                // Index 0 is the "none" entry; indices 1 to 6 are the six named effects, giving 7
                // entries to match frameCount.
                effectActivity.frameNameIds[0] = R.string.effect_none;
                effectActivity.frameNameIds[1] = R.string.effect_funny_1;
                effectActivity.frameNameIds[2] = R.string.effect_funny_2;
                effectActivity.frameNameIds[3] = R.string.effect_funny_3;
                effectActivity.frameNameIds[4] = R.string.effect_funny_4;
                effectActivity.frameNameIds[5] = R.string.effect_funny_5;
                effectActivity.frameNameIds[6] = R.string.effect_funny_6;
                // A previous selection of 0 passes 0 to the adapter; any other previous index
                // passes -1.
                if (savedSelection == 0) {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, 0);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                } else {
                    effectActivity.effectAdapter = new EffectAdapter(effectActivity, effectActivity.effectIds, effectActivity.frameNameIds, -1);
                    effectActivity.effectList.setAdapter(effectActivity.effectAdapter);
                }
            } else {
                AppLog.log("ActivitySetEffect", "OnClassListenerFunnyeffectlable:" + ActivitySetEffect.savedType);
                // When the saved type is 2, the earlier list is restored through loadEffectList
                // with the previous selection instead of being rebuilt here.
                effectActivity.loadEffectList(ActivitySetEffect.effectType, savedSelection);
            }
        }
    }
}
