/*
 * Turns selfie mode on: it swaps the two switch images, sets the activity's selfieMode and passes
 * the new value to applySelfieMode.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * 开关  自拍模式
 *
 */
class MainModeOnClickListener implements View.OnClickListener
{
    final ActivityMainActivity activity;
    
    MainModeOnClickListener(ActivityMainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.selfieOnButton.setBackgroundResource(R.drawable.selfie_switch12);
        activity.selfieOffButton.setBackgroundResource(R.drawable.selfie_switch11);
        activity.selfieMode = true;
        activity.applySelfieMode(activity.selfieMode);
	}

}
