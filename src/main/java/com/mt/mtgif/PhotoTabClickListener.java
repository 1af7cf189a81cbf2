/*
 * Switches the effect screen to effect type 1. It marks the second tab as selected and sets the
 * effect count to 14. If type 1 is not the saved type, it builds a fresh list from style1Ids and
 * fourteen name strings. If it is the saved type, it hands the saved selection to the activity's
 * loadEffectList.
 */
package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;
import com.mt.tools.EffectAdapter;

class PhotoTabClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;
    /**
     * Holds the selection as it was before this switch; it is used for the adapter's last argument
     * or for loadEffectList.
     */
    int savedSelection;

    PhotoTabClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // Clicks are ignored while paused or when type 1 is already active.
        if (!effectActivity.paused && ActivitySetEffect.effectType != 1) {
            ActivitySetEffect.exitedByBack = false;
            // Read before effectType is set to 1, so it reflects the previously shown list.
            savedSelection = effectActivity.selectedEffect;
            ActivitySetEffect.effectType = 1;
            effectActivity.styleButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.speedButton.setBackgroundResource(R.drawable.effect_tab_selected);
            effectActivity.colorButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.layerButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.frameCount = 14;
            // Rebuilds the list only when the saved type differs from 1. The clone keeps style1Ids
            // unchanged by later edits to effectIds.
            if (ActivitySetEffect.savedType != 1) {
                effectActivity.effectIds = effectActivity.style1Ids.clone();
                effectActivity.frameCount = 14;
                effectActivity.frameNameIds = new int[effectActivity.frameCount];
                // There are 14 names to match frameCount. Index 0 is "none", indices 1 to 9 hold
                // photo_1 and photo_5 to photo_12, then photo_2 to photo_4, and photo_13 last.
                // This order must stay in step with the icons in style1Ids.
                effectActivity.frameNameIds[0] = R.string.effect_none;
                effectActivity.frameNameIds[1] = R.string.effect_photo_1;
                effectActivity.frameNameIds[2] = R.string.effect_photo_5;
                effectActivity.frameNameIds[3] = R.string.effect_photo_6;
                effectActivity.frameNameIds[4] = R.string.effect_photo_7;
                effectActivity.frameNameIds[5] = R.string.effect_photo_8;
                effectActivity.frameNameIds[6] = R.string.effect_photo_9;
                effectActivity.frameNameIds[7] = R.string.effect_photo_10;
                effectActivity.frameNameIds[8] = R.string.effect_photo_11;
                effectActivity.frameNameIds[9] = R.string.effect_photo_12;
                effectActivity.frameNameIds[10] = R.string.effect_photo_2;
                effectActivity.frameNameIds[11] = R.string.effect_photo_3;
                effectActivity.frameNameIds[12] = R.string.effect_photo_4;
                effectActivity.frameNameIds[13] = R.string.effect_photo_13;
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
                AppLog.log("ActivitySetEffect", "OnClassListenerPhotoeffectlable:" + ActivitySetEffect.savedType);
                // When the saved type is 1, the activity restores the list with the previous
                // selection instead.
                effectActivity.loadEffectList(ActivitySetEffect.effectType, savedSelection);
            }
        }
    }
}
