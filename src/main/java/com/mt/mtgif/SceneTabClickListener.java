/*
 * Switches the effect screen to effect type 3. It marks the fourth tab as selected and sets the
 * effect count to 12. If type 3 is not the saved type, it builds a fresh list from style3Ids and
 * twelve name strings. If it is the saved type, it hands the saved selection to the activity's
 * loadEffectList.
 */
package com.mt.mtgif;

import android.view.View;

import com.mt.tools.AppLog;
import com.mt.tools.EffectAdapter;

class SceneTabClickListener implements View.OnClickListener {
    final ActivitySetEffect effectActivity;
    /**
     * Holds the selection as it was before this switch; it is used for the adapter's last argument
     * or for loadEffectList.
     */
    int savedSelection;

    SceneTabClickListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onClick(View view) {
        // Clicks are ignored while paused or when type 3 is already active.
        if (!effectActivity.paused && ActivitySetEffect.effectType != 3) {
            ActivitySetEffect.exitedByBack = false;
            // Captured before effectType changes, so it holds the previous list's selection.
            savedSelection = effectActivity.selectedEffect;
            ActivitySetEffect.effectType = 3;
            effectActivity.styleButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.speedButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.colorButton.setBackgroundResource(R.drawable.effect_tab_normal);
            effectActivity.layerButton.setBackgroundResource(R.drawable.effect_tab_selected);
            effectActivity.frameCount = 12;
            // Rebuilds only when the saved type differs from 3. The clone keeps style3Ids
            // unchanged by later edits.
            if (ActivitySetEffect.savedType != 3) {
                effectActivity.effectIds = effectActivity.style3Ids.clone();
                effectActivity.frameCount = 12;
                effectActivity.frameNameIds = new int[effectActivity.frameCount];
                // There are 12 names to match frameCount. Index 0 is "none", indices 1 to 9 hold
                // scene_1 and scene_4 to scene_11, and the last two hold scene_2 and scene_3. This
                // order must line up with the icons in style3Ids.
                effectActivity.frameNameIds[0] = R.string.effect_none;
                effectActivity.frameNameIds[1] = R.string.effect_scene_1;
                effectActivity.frameNameIds[2] = R.string.effect_scene_4;
                effectActivity.frameNameIds[3] = R.string.effect_scene_5;
                effectActivity.frameNameIds[4] = R.string.effect_scene_6;
                effectActivity.frameNameIds[5] = R.string.effect_scene_7;
                effectActivity.frameNameIds[6] = R.string.effect_scene_8;
                effectActivity.frameNameIds[7] = R.string.effect_scene_9;
                effectActivity.frameNameIds[8] = R.string.effect_scene_10;
                effectActivity.frameNameIds[9] = R.string.effect_scene_11;
                effectActivity.frameNameIds[10] = R.string.effect_scene_2;
                effectActivity.frameNameIds[11] = R.string.effect_scene_3;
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
                AppLog.log("ActivitySetEffect", "OnClassListenerSceneffectlable:" + ActivitySetEffect.savedType);
                // When the saved type is 3, the earlier list is restored through the activity with
                // the previous selection.
                effectActivity.loadEffectList(ActivitySetEffect.effectType, savedSelection);
            }
        }
    }
}
