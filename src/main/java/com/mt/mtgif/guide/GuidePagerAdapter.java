/*
 * Serves the guide's pages, taking the count and whether extra pages exist from the owning
 * GuidePagerFragment, so the adapter and the pager agree on the number of pages.
 */
package com.mt.mtgif.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The guide's pages; with extra pages the last one recommends an app.
 */
class GuidePagerAdapter extends FragmentPagerAdapter {

	final GuidePagerFragment pager;

	GuidePagerAdapter(GuidePagerFragment pager, FragmentManager manager) {
		super(manager);
		this.pager = pager;
	}

	@Override
	public Fragment getItem(int position) {
		// Only the final position gets the recommend page; with 4 pages that is position 3.
		if (pager.hasExtraPages() && position == pager.pageCount - 1) {
			return GuideLastPageFragment.newInstance(position, pager.pageCount);
		}
		return GuidePageFragment.newInstance(position, pager.pageCount);
	}

	@Override
	public int getCount() {
		return pager.pageCount;
	}
}
