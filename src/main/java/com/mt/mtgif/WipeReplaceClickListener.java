package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

/**
 * 换底图: opens the screen that picks another base frame.
 */
class WipeReplaceClickListener implements View.OnClickListener
{
	final ActivityMagicWipe wipe;

	WipeReplaceClickListener(ActivityMagicWipe activity)
	{
		wipe = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The wipe screen stays on the back stack under the picker.
		wipe.startActivity(new Intent(wipe, ActivityMagicRepPic.class));
	}
}
