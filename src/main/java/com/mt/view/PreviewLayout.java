/*
 * Lays out its camera_preview SurfaceView child at a 4:3 aspect ratio that fills this view's
 * height and is centred horizontally. onFinishInflate finds the child and throws if it is missing.
 * onLayout measures and places the child on each layout pass.
 */
package com.mt.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.mt.mtgif.R;

public class PreviewLayout extends ViewGroup {
	private SurfaceView previewSurface;
	private final DisplayMetrics displayMetrics = new DisplayMetrics();
	private double aspectRatio = 1.333333333333333;

	@Override
	protected void onFinishInflate() {
		previewSurface = (SurfaceView) findViewById(R.id.camera_preview);
		if (previewSurface == null) {
			// Failing at inflate time keeps onLayout from dereferencing a missing child.
			throw new IllegalStateException("must provide child with id as \"camera_preview\"");
		}
		previewSurface.setPadding(0, 0, 0, 0);
	}

	public PreviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity; any other type throws ClassCastException.
		final Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int w = this.getWidth();
		final int h = this.getHeight();

		final int childWidth;
		final int childHeight;

		// A ratio of 1.333 fills the height: h 480 gives a width of 640, and with w 800 left is
		// 80, so the child spans 80 to 720. A ratio under 1 gives the child zero size.
		if (this.aspectRatio >= 1.0) {
			childHeight = h;
			childWidth = (int) (h * this.aspectRatio + 0.5);
		} else {
			childWidth = 0;
			childHeight = 0;
		}

		final int left = (w - childWidth) / 2;
		final int top = (h - childHeight) / 2;
		this.previewSurface.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));

		// Child edges are relative to this view. If the child is wider than the layout, left is
		// negative and the child overhangs both sides.
		this.previewSurface.layout(left, top, w - left, h - top);
	}
}
