package com.mt.mtgif;

import android.app.Activity;
import android.view.View;

/** A back button that closes its screen. */
class FinishClickListener implements View.OnClickListener {
	final Activity activity;

	FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only finishes; nothing is passed back.
		activity.finish();
	}
}
