/*
 * Closes the SetIDActivity screen on a tap of its back button by finishing the activity.
 */
package com.mt.mtgif.setting;

import android.view.View;

class SetIDBackClickListener implements View.OnClickListener {
	final SetIDActivity activity;

	SetIDBackClickListener(SetIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
