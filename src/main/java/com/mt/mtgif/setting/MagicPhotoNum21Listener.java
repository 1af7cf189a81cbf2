/*
 * Selects 21 as the magic photo count. It writes the activity field and AppConfig.magicPhotoNum,
 * restyles btnPhotos21, btnPhotos24 and btnPhotos27 for this choice and saves the count under
 * "magicPhotoNum".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class MagicPhotoNum21Listener implements View.OnClickListener {

    final ActivitySetMagicGif activity;

    MagicPhotoNum21Listener(ActivitySetMagicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check reads the activity field, so a tap on the current choice skips both the
        // restyle and the commit.
        if (activity.photoNumSetting != 21) {
            activity.photoNumSetting = 21;
            AppConfig.magicPhotoNum = 21;
            activity.btnPhotos21.setBackgroundResource(R.drawable.bnt_on_set1);
            activity.btnPhotos24.setBackgroundResource(R.drawable.bnt_on_set2);
            activity.btnPhotos27.setBackgroundResource(R.drawable.bnt_off_set1);
            // Key "magicPhotoNum" keeps this count apart from the classic "photoNum" entry written
            // by the classic handlers.
            activity.typeEditor.putInt("magicPhotoNum", AppConfig.magicPhotoNum);
            activity.typeEditor.commit();
        }
    }
}
