/*
 * Sets the classic save-picture choice to 1, mirroring the 0 handler. It updates both fields,
 * restyles the local and cloud buttons and stores "1" under "savePic" through prefEditor.
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class ClassicSavePicOnListener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicSavePicOnListener(ActivitySetClasicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the current choice differs from 1, so repeated taps commit nothing.
        if (activity.savePicSetting != 1) {
            activity.savePicSetting = 1;
            AppConfig.classicSavePic = 1;
            activity.btnSaveLocal.setBackgroundResource(R.drawable.bnt_on_set);
            activity.btnSaveCloud.setBackgroundResource(R.drawable.bnt_off_set);
            activity.prefEditor.putString("savePic", "" + AppConfig.classicSavePic);
            activity.prefEditor.commit();
        }
    }
}
