/*
 * Selects 24 as the magic photo count. It sets the activity field and AppConfig.magicPhotoNum,
 * restyles the three count buttons for this choice and stores the count under "magicPhotoNum".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

class MagicPhotoNum24Listener implements View.OnClickListener {

    final ActivitySetMagicGif activity;

    MagicPhotoNum24Listener(ActivitySetMagicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tapping while 24 is already chosen does nothing.
        if (activity.photoNumSetting != 24) {
            activity.photoNumSetting = 24;
            AppConfig.magicPhotoNum = 24;
            activity.btnPhotos21.setBackgroundResource(R.drawable.bnt_on_set);
            activity.btnPhotos24.setBackgroundResource(R.drawable.bnt_on_set3);
            activity.btnPhotos27.setBackgroundResource(R.drawable.bnt_off_set1);
            // Same editor and key as the other magic count handlers, so whichever handler commits
            // last decides the stored value.
            activity.typeEditor.putInt("magicPhotoNum", AppConfig.magicPhotoNum);
            activity.typeEditor.commit();
        }
    }

}
