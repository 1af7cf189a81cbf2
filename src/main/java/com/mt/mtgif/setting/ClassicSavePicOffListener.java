/*
 * Sets the classic save-picture choice to 0. It updates the activity field and
 * AppConfig.classicSavePic, swaps the local and cloud button backgrounds and stores the value as
 * the string "0" under "savePic".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class ClassicSavePicOffListener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicSavePicOffListener(ActivitySetClasicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.savePicSetting != 0) {
            activity.savePicSetting = 0;
            AppConfig.classicSavePic = 0;
            activity.btnSaveLocal.setBackgroundResource(R.drawable.bnt_on_set1);
            activity.btnSaveCloud.setBackgroundResource(R.drawable.bnt_off_set1);
            // Goes through prefEditor, not the typeEditor used for the photo count, and "" + 0
            // stores the text "0".
            activity.prefEditor.putString("savePic", "" + AppConfig.classicSavePic);
            activity.prefEditor.commit();
        }
    }

}
