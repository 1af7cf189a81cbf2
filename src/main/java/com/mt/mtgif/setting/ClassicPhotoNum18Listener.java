/*
 * Selects 18 as the classic photo count. It writes the value to the activity field and to
 * AppConfig.classicPhotoNum, restyles all three count buttons for this choice and saves the count
 * under "photoNum".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class ClassicPhotoNum18Listener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicPhotoNum18Listener(ActivitySetClasicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check reads the activity field, not AppConfig, so tapping the current choice does
        // nothing even if AppConfig holds a different value.
        if (activity.photoNumSetting != 18) {
            activity.photoNumSetting = 18;
            AppConfig.classicPhotoNum = 18;
            activity.btnPhotos18.setBackgroundResource(R.drawable.bnt_on_set1);
            activity.btnPhotos21.setBackgroundResource(R.drawable.bnt_on_set2);
            activity.btnPhotos24.setBackgroundResource(R.drawable.bnt_off_set1);
            // Saves AppConfig's copy, which was set to 18 just above, so the stored value and both
            // fields agree after the tap.
            activity.typeEditor.putInt("photoNum", AppConfig.classicPhotoNum);
            activity.typeEditor.commit();
        }
    }

}
