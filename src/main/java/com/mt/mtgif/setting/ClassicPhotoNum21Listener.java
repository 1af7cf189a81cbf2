/*
 * Selects 21 as the classic photo count. It sets the activity field and AppConfig.classicPhotoNum,
 * gives the three count buttons the background set for this choice and saves the count under
 * "photoNum".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class ClassicPhotoNum21Listener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicPhotoNum21Listener(ActivitySetClasicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping while 21 is already chosen skips every step, including the commit.
        if (activity.photoNumSetting != 21) {
            activity.photoNumSetting = 21;
            AppConfig.classicPhotoNum = 21;
            activity.btnPhotos18.setBackgroundResource(R.drawable.bnt_on_set);
            activity.btnPhotos21.setBackgroundResource(R.drawable.bnt_on_set3);
            activity.btnPhotos24.setBackgroundResource(R.drawable.bnt_off_set1);
            // Writes through typeEditor, the same editor and key the other classic count handlers
            // use, so the last tap wins.
            activity.typeEditor.putInt("photoNum", AppConfig.classicPhotoNum);
            activity.typeEditor.commit();
        }
    }
}
