/*
 * Click handler that turns the classic auto-photo option on. It sets the flag, gives both buttons
 * their alternate backgrounds, shows autoPanel and stores the flag under "autoPhoto".
 */
package com.mt.mtgif.setting;

import android.view.View;

import com.mt.mtgif.R;

class ClassicAutoPhotoOnListener implements View.OnClickListener {

    final ActivitySetClasicGif activity;

    ClassicAutoPhotoOnListener(ActivitySetClasicGif activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guard skips the restyle and the commit when the option is already on.
        if (!activity.autoPhoto) {
            activity.autoPhoto = true;
            activity.btnAutoOn.setBackgroundResource(R.drawable.bnt_on_set1);
            activity.btnAutoOff.setBackgroundResource(R.drawable.bnt_off_set1);
            activity.autoPanel.setVisibility(View.VISIBLE);
            activity.typeEditor.putBoolean("autoPhoto", activity.autoPhoto);
            activity.typeEditor.commit();
        }
    }
}
