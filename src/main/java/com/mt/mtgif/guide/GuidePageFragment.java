/*
 * Builds one guide page. The last index (pageTotal - 1) gets the page_end layout with a next
 * button and a settings check box, and every other index gets page_normal. Background and image
 * both go through loadBackground and loadImage, which reuse a bitmap from the shared BitmapCache
 * when present and otherwise decode the resource and store it. onCreateView needs onAttach (host
 * and cache) and onCreate (page arguments) to have run first. GuideLastPageFragment uses the same
 * static loaders.
 */
package com.mt.mtgif.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.meitu.mtgif.R;
import com.mt.tools.AppLog;

/**
 * 每一页的Fragment
 */
public class GuidePageFragment extends Fragment {
	/**
	 * Non-last pages index this array by page number, so it needs at least pageTotal - 1 entries
	 * or getPageImageRes throws.
	 */
	public static final int[] pageIconIds = new int[] {R.drawable.guide_pic_1, R.drawable.guide_pic_2};
	
	private int pageNum, pageTotal;
	private View pageView;
	private ImageView pageImage;
	private Button nextButton;
	private CheckBox checkBox;
	private BitmapCache cache = null;
	
	/**
	 * Set in onAttach by casting the activity, so the hosting activity must implement GuideHost or
	 * attaching throws ClassCastException.
	 */
	GuideHost host = null;

	/**
	 * 创建Fragment，包括页码，总页数参数
	 * @param pageNum 页码
	 * @param pageTotal 总页数
	 */

	public static GuidePageFragment newInstance(int pageNum, int pageTotal) {
		GuidePageFragment f = new GuidePageFragment();
		Bundle args = new Bundle();
		args.putInt("pageIndex", pageNum);
		args.putInt("pageTotal", pageTotal);
		f.setArguments(args);
		return f;
	}
	
	public static void loadBackground(BitmapCache cache, View view, int resId) 
	{
		
		// On a hit the cached bitmap is wrapped in a new drawable. On a miss the resource is
		// decoded, stored when a cache exists, and used either way.
		if (cache != null && cache.getBitmap(resId) != null){
		Log.i("gwtest", resId + " != null");
			view.setBackgroundDrawable(new BitmapDrawable(cache.getBitmap(resId)));
		}else {
		Log.i("gwtest", resId + " == null");
			Bitmap bitmapData = GuidePagerFragment.loadResourceBitmap(resId);
			if (cache != null) {
				cache.putBitmap(resId, bitmapData);
			}
			view.setBackgroundDrawable(new BitmapDrawable(bitmapData));
		}
	}

	
	/**
	 * Follows the same lookup-or-decode steps as loadBackground, but sets the bitmap as the image
	 * content instead of the background.
	 */
	public static void loadImage(BitmapCache cache, ImageView imageView, int resId) {
		if (cache != null && cache.getBitmap(resId) != null){
			Log.i("gwtest", resId + " != null");
			imageView.setImageBitmap(cache.getBitmap(resId));
		}else {
			Log.i("gwtest", resId + " == null");
			Bitmap bitmapData = GuidePagerFragment.loadResourceBitmap(resId);
			if (cache != null) {
				cache.putBitmap(resId, bitmapData);
			}
			imageView.setImageBitmap(bitmapData);
		}
	}
	
	/**
	 * 根据页码，获取页面图片ID
	 * @return resId
	 */
	public int getPageImageRes() {
		AppLog.debug("GuidePageFragment", "mpageNum:" + pageNum + " pageTotal:" + pageTotal);
		// With pageTotal 3, pages 0 and 1 take pageIconIds[0] and pageIconIds[1], and page 2 takes
		// the recommend icon.
		return (pageNum < pageTotal - 1) ? pageIconIds[pageNum] : R.drawable.guide_recommend_icon ;
	}
	
	public int getBackgroundRes() {
		if (pageNum < pageTotal -1) {
			
		} 
		return R.drawable.guide_normal_background;
	}
	
	/**
	 * 创建
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		int resId;
		// Page numbers are zero-based, so with pageTotal 3 only pageNum 2 counts as the last page.
		boolean isLastPage = pageNum == pageTotal - 1;
		if (isLastPage) {
			resId = R.layout.page_end;
		} else {
			resId = R.layout.page_normal;
		}
		AppLog.debug("GuidePageFragment", "mpageNum:" + pageNum + " pageTotal:" + pageTotal);
		AppLog.debug("GuidePageFragment", "isLastPage:" + isLastPage + "resId:" + resId + " page_end:" + R.layout.page_end + "--pagenormal:" + R.layout.page_normal);
		v = inflater.inflate(resId, container, false);
		
		/* background */
		pageView = v.findViewById(R.id.guidePage);
		int backgroundRes = getBackgroundRes();
		loadBackground(cache, pageView, backgroundRes);
		
		/* image */
		pageImage = (ImageView)v.findViewById(R.id.guidePageImage);
		int imageRes = getPageImageRes();
		loadImage(cache, pageImage, imageRes);
		
		if (isLastPage) {
			nextButton = (Button)v.findViewById(R.id.next);
			nextButton.setOnClickListener(clickListener);
			checkBox = (CheckBox)v.findViewById(R.id.setting);
			checkBox.setOnCheckedChangeListener(checkedListener);
			setShowAgain(true);
		}
		return v;
	}
	

	/**
	 * Fragment 挂载时回调，初始化相关数据
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (GuideHost)activity;
		// A missing fragment gives null, which setCache ignores; a fragment that is not a
		// BitmapCache makes the cast throw.
		setCache((BitmapCache)this.getFragmentManager()
				.findFragmentById(R.id.guide_fragment));
	}

	/**
	 * 创建时，获取传入的参数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageNum = getArguments().getInt("pageIndex");
		pageTotal = getArguments().getInt("pageTotal");
	}
	
	
	public void setCache(BitmapCache cache) {
		if (cache != null) {
			this.cache = cache;
		}
	}

	/**
	 * 下一步按钮的点击事件绑定
	 */
	private View.OnClickListener clickListener = new NextClickListener(this);

	/**
	 * 下次是否显示功能的选择事件绑定
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

	public void setShowAgain(boolean showAgain) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.debug("GuidePageFragment", "onDestroy:~gc the bitmap: curPage:" + pageNum);
		if (pageImage != null && pageView != null) {
			pageImage.setBackgroundDrawable(null);
			pageView.setBackgroundDrawable(null);
		}
	}
}
