/*
 * Ends the guide on a tap by telling the page's host; it does nothing while the page has no host.
 */
package com.mt.mtgif.guide;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final GuidePageFragment page;

	NextClickListener(GuidePageFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.host != null) {
			page.host.onLastPageSwiped();
		}
	}
}
