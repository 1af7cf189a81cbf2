/*
 * Selects 28 as the magic photo count. It sets the activity field and AppConfig.magicPhotoNum,
 * restyles btnPhotos21, btnPhotos24 and btnPhotos27 and stores 28 under "magicPhotoNum".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class MagicPhotoNum28Listener implements View.OnClickListener {

    final ActivitySetMagicGif activity;

    MagicPhotoNum28Listener(ActivitySetMagicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guard compares the activity field with 28, so a repeated tap writes nothing.
        if (activity.photoNumSetting != 28) {
            activity.photoNumSetting = 28;
            AppConfig.magicPhotoNum = 28;
            activity.btnPhotos21.setBackgroundResource(R.drawable.bnt_on_set);
            activity.btnPhotos24.setBackgroundResource(R.drawable.bnt_on_set2);
            // btnPhotos27 is the third button; in this handler it gets bnt_off_set, while the 21
            // and 24 handlers give it bnt_off_set1.
            activity.btnPhotos27.setBackgroundResource(R.drawable.bnt_off_set);
            activity.typeEditor.putInt("magicPhotoNum", AppConfig.magicPhotoNum);
            activity.typeEditor.commit();
        }
    }
}
