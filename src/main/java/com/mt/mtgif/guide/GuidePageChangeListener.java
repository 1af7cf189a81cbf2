/*
 * Keeps the pager's indicator dots in step with the selected page, and reports to the host when
 * the user keeps pulling past the last page. It reads indicators, pageCount and host directly from
 * the owning GuidePagerFragment, so those must be set before paging starts.
 */
package com.mt.mtgif.guide;

import android.support.v4.view.ViewPager;

import com.meitu.mtgif.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuidePagerFragment pager;
	private int scrollCount;
	
	GuidePageChangeListener(GuidePagerFragment pager) {
		this.pager = pager;
		scrollCount = 0;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * 页面滑动之后触发，设置指示器
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < pager.indicators.length; ++i) {
			pager.indicators[position]
					.setBackgroundResource(R.drawable.page_curr);
			
			if (position != i) {
				pager.indicators[i]
						.setBackgroundResource(R.drawable.page_def);
			}
		}
	}

	/**
	 * 页面滑动时触发，在最后一页继续滑动多次时通知宿主
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (position == pager.pageCount - 1) {
			if (positionOffset == 0f && positionOffsetPixels == 0) {
				// The check runs before the increment, so on the last page counts 0 to 3 pass
				// silently and every settled callback from the fifth onward notifies the host; any
				// movement resets the count.
				if ( scrollCount > 3 && pager.host != null) {
					pager.host.onLastPageSwiped();
				}
				++scrollCount;
			} else {
				scrollCount = 0;
			}
		} else {
			scrollCount = 0;
		}
	}
}
