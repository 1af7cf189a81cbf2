/*
 * Forwards each check change of its button to the page's setShowAgain, passing the new checked
 * state unchanged.
 */
package com.mt.mtgif.guide;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final GuidePageFragment page;

	CheckedChangeListener(GuidePageFragment page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		page.setShowAgain(isChecked);
	}
}
