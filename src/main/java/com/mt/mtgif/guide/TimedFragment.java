/*
 * Shows the startup splash layout and, once the activity has finished creating, asks the attached
 * activity (which must implement TimedListener) to act after delayMillis. onDestroy clears the
 * image view and recycles the bitmap if either was set.
 */
package com.mt.mtgif.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meitu.mtgif.R;

/**
 * 显示启动时的闪屏Fragment，创建完成后通知给Activity，
 * Activity再进行相关的操作
 *
 */
public class TimedFragment extends Fragment {
	private ImageView imageView;
	private Bitmap bitmap;
	private TimedListener listener = null;
	/**
	 * Passed to onTimeout; the listener decides how to wait.
	 */
	private long delayMillis = 500;
	
	
	
	public static TimedFragment newInstance() {
		return new TimedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.startup, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (TimedListener)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

	/**
	 * Activity创建完成后通知监听者
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
				// listener is null only if no activity was attached; an activity that is not a
				// TimedListener already fails in onAttach.
				if (listener != null) {
					listener.onTimeout(delayMillis);
				}
	}
	
	
	/**
	 * 回收资源
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageView != null) {
			imageView.setImageBitmap(null);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
