/*
 * Builds the recommendation end page of the guide. newInstance stores the page index and total as
 * arguments, onAttach picks up the shared bitmap cache from the fragment registered under
 * guide_fragment, and onCreate reads the arguments back. onCreateView then fills the background
 * and icon through GuidePageFragment's cache-aware loaders, writes true under
 * StartupConfig.needInstallKey and hands check box changes to LastPageCheckedListener. onDestroy
 * clears the background drawables of the two views.
 */
package com.mt.mtgif.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.meitu.mtgif.R;
import com.mt.tools.AppLog;

public class GuideLastPageFragment extends Fragment {
	private int pageNum, pageTotal;
	private View pageView;
	private ImageView imageView;
	private CheckBox checkBox;
	private BitmapCache cache = null;
	public static GuideLastPageFragment newInstance(int pageNum, int pageTotal) {
		GuideLastPageFragment f = new GuideLastPageFragment();

		Bundle args = new Bundle();
		// The keys "pageIndex" and "pageTotal" must match the ones onCreate reads back, or both
		// fields stay 0.
		args.putInt("pageIndex", pageNum);
		args.putInt("pageTotal", pageTotal);
		f.setArguments(args);

		return f;
	}
	
	private void saveShowFlag(boolean showFlag) {
		StartupConfig.getPrefs().edit().putBoolean(StartupConfig.needInstallKey, showFlag).commit();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;

		AppLog.debug("GuidePageFragment", "mpageNum:" + pageNum + " pageTotal:" + pageTotal);
		v = inflater.inflate(R.layout.page_recommend, container, false);
		
		/* background */
		pageView = v.findViewById(R.id.guidePage);
		GuidePageFragment.loadBackground(cache, pageView, R.drawable.guide_normal_background);
		
		imageView = (ImageView)v.findViewById(R.id.recommendIcon);
		// The icon depends on the stored recommend type; when no type is stored, this yields -1.
		int notificationId = StartupConfig.getNotificationId();
		GuidePageFragment.loadImage(cache, imageView, notificationId);
		
		
		// The flag is written as true each time the view is built, before the listener is
		// attached, so reaching this page resets it whatever was chosen earlier.
		saveShowFlag(true);
		checkBox = (CheckBox)v.findViewById(R.id.recommend_check);
		checkBox.setOnCheckedChangeListener(new LastPageCheckedListener(this));
		return v;
	}
	
	public void setCache(BitmapCache cache) {
		// A null argument keeps the previous cache; with no cache at all the loaders decode the
		// resource on every call.
		if (cache != null) {
			this.cache = cache;
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// findFragmentById returns null when nothing has that id, and setCache then ignores it; a
		// fragment that is not a BitmapCache makes the cast throw.
		setCache((BitmapCache)this.getFragmentManager()
				.findFragmentById(R.id.guide_fragment));
	}

	/**
	 * 获取传入的页码和总页码
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageNum = getArguments().getInt("pageIndex");
		pageTotal = getArguments().getInt("pageTotal");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.debug("GuidePageFragment", "onDestroy:~gc the bitmap: curPage:" + pageNum);
		if (imageView != null && pageView != null) {
			imageView.setBackgroundDrawable(null);
			pageView.setBackgroundDrawable(null);
		}
	}
}
