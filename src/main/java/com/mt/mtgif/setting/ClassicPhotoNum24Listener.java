/*
 * Selects 24 as the classic photo count. It updates the activity field and
 * AppConfig.classicPhotoNum, restyles the three count buttons for this choice and saves the count
 * under "photoNum" through typeEditor.
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class ClassicPhotoNum24Listener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicPhotoNum24Listener(ActivitySetClasicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guard on the activity field makes a repeated tap on the current choice a no-op.
        if (activity.photoNumSetting != 24) {
            activity.photoNumSetting = 24;
            AppConfig.classicPhotoNum = 24;
            activity.btnPhotos18.setBackgroundResource(R.drawable.bnt_on_set);
            activity.btnPhotos21.setBackgroundResource(R.drawable.bnt_on_set2);
            // btnPhotos24 gets bnt_off_set here, while the 18 and 21 handlers give it
            // bnt_off_set1.
            activity.btnPhotos24.setBackgroundResource(R.drawable.bnt_off_set);
            activity.typeEditor.putInt("photoNum", AppConfig.classicPhotoNum);
            activity.typeEditor.commit();
        }
    }
}
