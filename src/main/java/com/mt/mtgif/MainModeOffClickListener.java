/*
 * Turns selfie mode off: it swaps the two switch images, clears the activity's selfieMode and
 * passes the new value to applySelfieMode.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * 开关  自拍模式
 *
 */
class MainModeOffClickListener implements View.OnClickListener
{
    final ActivityMainActivity activity;
    
    MainModeOffClickListener(ActivityMainActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onClick(View v)
	{
		activity.selfieOffButton.setBackgroundResource(R.drawable.selfie_switch2);
		activity.selfieOnButton.setBackgroundResource(R.drawable.selfie_switch1);
		activity.selfieMode = false;
		activity.applySelfieMode(activity.selfieMode);
	}
}
