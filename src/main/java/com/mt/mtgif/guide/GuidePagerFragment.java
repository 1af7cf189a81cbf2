/*
 * Hosts the guide ViewPager and its row of indicator dots, and serves as the BitmapCache that page
 * fragments find through the guide_fragment id. The constructor sizes an LRU cache, and
 * onCreateView preloads guide bitmaps into it, installs the adapter and page listener, then adds
 * one indicator per page. onDestroy evicts every entry. indicators, pageCount and host are
 * package-visible because GuidePageChangeListener reads them.
 */
package com.mt.mtgif.guide;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meitu.mtgif.BaseApplication;
import com.meitu.mtgif.R;

/**
 * 容纳引导页的Fragment，包括引导页，引导页切换指示器
 */
public class GuidePagerFragment extends Fragment implements BitmapCache {
	private ViewPager pager;
	ImageView[] indicators = null;
	
	/** guide接口 */
	GuideHost host = null;
	
	/**
	 * Raw LruCache keyed by resource id; getBitmap casts entries back to Bitmap.
	 */
	private LruCache bitmapCache;
	
	/**
	 * Kept in the same KB units as the sizes computed in preloadBitmaps; 3072 is also the floor
	 * applied by the constructor.
	 */
	private int maxCacheSize = 3072;
	/** default number of pages */
	int pageCount = 3;
	
	final boolean hasExtraPages() {
		return pageCount > 3;
	}
	
	public static int getBitmapSize(Bitmap bitmap) {
		// Counts pixel-row bytes; for example, 720 rows of 2880 bytes give 2,073,600 bytes. A null
		// bitmap counts as 0.
		return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
	}
	
	/** 
	 * 初始化viewpager，包括设置相关的监听器（主要响应滑动事件），以及
	 * 为其设置Adapter, 内容为引导页
	 */
	private void initPager(View v) {
		// Runs before the adapter is set, so pages created by the adapter find their bitmaps
		// already cached.
		preloadBitmaps();
		
		pager = (ViewPager)v.findViewById(R.id.guidePager);
		
		pager.setAdapter(new GuidePagerAdapter(this, getActivity()
				.getSupportFragmentManager()));
		
		pager.setOnPageChangeListener(pageListener);
		
	}
	
	
	public static Bitmap loadResourceBitmap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// With inScaled off and all densities at 320, the bitmap decodes at the file's pixel size
		// whatever the device density. The purgeable and input-shareable flags let older platforms
		// drop and re-decode the pixels under memory pressure.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inScaled = false;
		opt.inDensity = 320;
		opt.inScreenDensity = 320;
		opt.inTargetDensity = 320;
		Resources res = BaseApplication.getInstance() .getResources();
		
		return BitmapFactory.decodeResource(res, resId, opt);
	}
	
	/**
	 * 初始化指示器
	 */
	private void initIndicators(View v) {
		ViewGroup group = (ViewGroup) v.findViewById(R.id.guidePageControl);
		indicators = new ImageView[pageCount];
		
		
		for (int i = 0; i != pageCount; ++i) {
			ImageView imageView = new ImageView(getActivity());
			/* 指示器布局参数，以与layout布局中的参数对应 */
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			int pad = getResources().getDimensionPixelOffset(R.dimen.padding5);
			
			params.setMargins(pad, 0, pad, 0);
			imageView.setLayoutParams(params);
			indicators[i] = imageView;
			
			// The first dot starts as current, matching the pager's initial page 0.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_curr);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_def);
			}
			
			group.addView(imageView);
		}
	}
	
	private ViewPager.OnPageChangeListener pageListener = new GuidePageChangeListener(this);
	
	public GuidePagerFragment() {
		// A 64 MB heap gives 65536 KB; half of that is 32768 KB, which exceeds the 3072 KB floor,
		// so the cache gets 32768 KB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		Log.i("gwtest", "Runtime.getRuntime().maxMemory():" + Runtime.getRuntime().maxMemory());
		// 最小也要3M的大小
		maxCacheSize = Math.max(maxCacheSize, maxMemory/2);
		Log.i("gwtest", "maxMemoryCache:" + maxCacheSize);
		bitmapCache = new GuideBitmapCache(this, maxCacheSize);
	}
	
	
	@Override
	public Bitmap getBitmap(int resId) {
		return bitmapCache != null ? (Bitmap) bitmapCache.get(resId) : null;
	}
	/**
	 * 创建Fragment，使用的布局文件为page_group
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		
		v = inflater.inflate(R.layout.page_group, container, false);
		initPager(v);
		initIndicators(v);
		return v;
	}
	

	public void preloadBitmaps() {
	
		Bitmap bitmapC = GuidePagerFragment.loadResourceBitmap(R.drawable.guide_normal_background); 
		int bitmapSize = GuidePagerFragment.getBitmapSize(bitmapC) / 1024;
		int res = R.drawable.guide_normal_background;
		Log.i("gwtest", "guide_info_bg1 size:" + bitmapSize);
		// Sizes add up in bitmapSize2 as bitmaps are stored. The first bitmap that does not fit is
		// recycled and loading stops, so later bitmaps are never decoded.
		if (maxCacheSize - 0 >= bitmapSize) {
			putBitmap(res, bitmapC);
		} else {
			// 如果一个放不下，两个都是放不下的
			bitmapC.recycle();
			return;
		}
		Bitmap bitmapC2 = GuidePagerFragment.loadResourceBitmap(R.drawable.guide_normal_background); 
		int bitmapSize2 = getBitmapSize(bitmapC2) / 1024;
		Log.i("gwtest", "guide_info_bg2 size:" + bitmapSize2);
		if (maxCacheSize - bitmapSize >= bitmapSize2) {
			bitmapSize2 += bitmapSize;
			putBitmap(res, bitmapC2);
		} else {
			bitmapC2.recycle();
			return;
		}
		
		for (int resId : GuidePageFragment.pageIconIds) {
			Bitmap bitmap = GuidePagerFragment.loadResourceBitmap(resId);
			int size = GuidePagerFragment.getBitmapSize(bitmap) / 1024;
			Log.i("gwtest", resId + " size:" + size);
			if (maxCacheSize - bitmapSize2  < size) {
				bitmap.recycle();
				return;
			} else {
				bitmapSize2 += size;
				putBitmap(resId, bitmap);
			}
		}
		
		Bitmap bitmapEnd = GuidePagerFragment.loadResourceBitmap(R.drawable.guide_recommend_icon);
		int bitmapSizeEnd = getBitmapSize(bitmapEnd) / 1024;
		Log.i("gwtest", "guide_info_end size:" + bitmapSizeEnd);
		if (maxCacheSize - bitmapSize2 >= bitmapSizeEnd) {
			bitmapSize2 += bitmapSizeEnd;
			putBitmap(R.drawable.guide_recommend_icon, bitmapEnd);
		} else {
			bitmapEnd.recycle();
		}
	
		
	}
	
	@Override
	public void putBitmap(int resId, Bitmap value) {
		// Null bitmaps, for example from a failed decode, are not stored.
		if (value != null && bitmapCache != null) {
			bitmapCache.put(resId, value);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (GuideHost)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	/* FixMe: 需要? */
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmapCache != null) {
			// Drops all cached entries so the bitmaps are no longer held once this fragment is
			// gone.
			bitmapCache.evictAll();
		}
	}

}
