/*
 * Turns touches into a horizontal scroll offset clamped to 0..maxOffset, and taps into item
 * selection, leaving the placement of children to a subclass. Drags change the offset directly,
 * while flings go through the Scroller and are read back in computeScroll. Every change requests a
 * layout, where the subclass places items from offset and itemWidth.
 */
package com.mt.tools;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Keeps the adapter and the horizontal scroll offset (in pixels from the first item's left edge);
 * drags and flings move the offset, a tap picks the item under the finger.
 */
public abstract class AbsHorizontalListView extends HorizontalAdapterView<ListAdapter> {

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	ListAdapter adapter;
	int offset;
	/**
	 * Width of one item in pixels; 0 means not yet measured, and the subclass fills it in at its
	 * next layout.
	 */
	int itemWidth;
	private final Scroller scroller;
	private final GestureDetector gestures;
	/**
	 * Data changes only request a layout; the offset and the selection stay as they are.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}
	};

	public AbsHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling so a touch holds the list still; returning true lets the
				// later events of the gesture reach the detector.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is positive when the finger moves left, so the offset grows and the items
				// follow the finger.
				scrollBy((int) dx);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Negated because a leftward fling (negative vx) must raise the offset.
				scroller.fling(offset, 0, (int) -vx, 0, 0, maxOffset(), 0, 0);
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect hit = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).getHitRect(hit);
					if (hit.contains((int) e.getX(), (int) e.getY())) {
						tapItem(getChildAt(i), firstPosition + i);
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/** A new adapter starts at its first item with nothing selected. */
	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		offset = 0;
		itemWidth = 0;
		firstPosition = 0;
		selectedPosition = -1;
		removeAllViewsInLayout();
		requestLayout();
	}

	int maxOffset() {
		int count = adapter == null ? 0 : adapter.getCount();
		// Total width of all items less the view's width, floored at 0: 10 items of 100 px in a
		// 480 px view give 520.
		return Math.max(0, count * itemWidth - getWidth());
	}

	private void scrollBy(int dx) {
		offset = Math.max(0, Math.min(maxOffset(), offset + dx));
		requestLayout();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			offset = scroller.getCurrX();
			requestLayout();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}
}
