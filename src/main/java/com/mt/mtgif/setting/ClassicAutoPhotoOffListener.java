/*
 * Click handler that turns the classic auto-photo option off. It clears the activity's autoPhoto
 * flag, swaps both button backgrounds, hides autoPanel and stores the flag under "autoPhoto".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.R;

class ClassicAutoPhotoOffListener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicAutoPhotoOffListener(ActivitySetClasicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the option is on, so a repeated tap changes nothing and writes nothing.
        if (activity.autoPhoto) {
            activity.autoPhoto = false;
            activity.btnAutoOn.setBackgroundResource(R.drawable.bnt_on_set);
            activity.btnAutoOff.setBackgroundResource(R.drawable.bnt_off_set);
            activity.autoPanel.setVisibility(View.INVISIBLE);
            activity.typeEditor.putBoolean("autoPhoto", activity.autoPhoto);
            activity.typeEditor.commit();
        }
    }
}
