package com.mt.mtgif.guide;

import android.widget.CompoundButton;

/**
 * The recommend page's check box: whether the recommended app is to be installed.
 */
class LastPageCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final GuideLastPageFragment page;

	LastPageCheckedListener(GuideLastPageFragment page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Stored on every toggle with commit, which writes at once, so the choice is on disk
		// before the guide closes.
		StartupConfig.getPrefs().edit().putBoolean(StartupConfig.needInstallKey, isChecked).commit();
	}
}
