package com.mt.mtgif;

import android.view.View;

/** A share target's button: copies the GIF for sharing, then ShareHandler opens the target. */
class ShareTargetClickListener implements View.OnClickListener {
	final ActivitySaveAndShare activity;
	final int target;

	ShareTargetClickListener(ActivitySaveAndShare activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		// One copy at a time: taps are ignored until isSaving is cleared.
		if (activity.isSaving) {
			return;
		}
		activity.isSaving = true;
		activity.handler.sendEmptyMessage(273);
		new ShareSaveThread(activity, target).start();
	}
}
