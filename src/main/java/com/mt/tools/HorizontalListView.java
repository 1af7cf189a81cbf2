/*
 * Each layout pass recycles every child into scrap, then rebuilds only the visible items from
 * offset and itemWidth, with obtainView taking convert views from scrap. onMeasure borrows the
 * first item to size the height when it isn't fixed. The scroll that setSelection asks for is
 * applied once, in the next onLayout.
 */
package com.mt.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays out the items that fit, left to right, all as wide as the first item. Views scrolled out
 * are handed back to the adapter as convert views.
 */
public class HorizontalListView extends AbsHorizontalListView {

	private final ArrayList<View> scrap = new ArrayList<View>();
	private boolean showSelection;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Selects the item and scrolls it into view at the next layout. */
	@Override
	public void setSelection(int position) {
		selectedPosition = position;
		showSelection = true;
		requestLayout();
	}

	private View obtainView(int position) {
		View child = adapter.getView(position, scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1), this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null)
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		child.measure(spec(lp.width, getMeasuredWidth()), spec(lp.height, getMeasuredHeight()));
		child.setLayoutParams(lp);
		return child;
	}

	/**
	 * Fixed sizes are exact, MATCH_PARENT takes the parent's size exactly, and other negative
	 * values are capped at the parent's size.
	 */
	private static int spec(int size, int parent) {
		if (size >= 0)
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		if (size == LayoutParams.MATCH_PARENT)
			return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.EXACTLY);
		return MeasureSpec.makeMeasureSpec(parent, MeasureSpec.AT_MOST);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		// Runs only when the height is not exact and there is an item; the view used is put back
		// in scrap for reuse.
		if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View first = obtainView(0);
			scrap.add(first);
			setMeasuredDimension(getMeasuredWidth(), resolveSize(first.getMeasuredHeight(), heightSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++)
			scrap.add(getChildAt(i));
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count == 0)
			return;
		int width = r - l;
		if (itemWidth == 0) {
			View first = obtainView(0);
			// At least 1, so the division by itemWidth below can never be by zero.
			itemWidth = Math.max(1, first.getMeasuredWidth());
			scrap.add(first);
		}
		if (showSelection && selectedPosition >= 0) {
			// Scrolls just enough to show the item: itemWidth 100, width 250, selection 5 and
			// offset 0 give 0 and then 350, which puts item 5 at the right edge.
			offset = Math.min(offset, selectedPosition * itemWidth);
			offset = Math.max(offset, (selectedPosition + 1) * itemWidth - width);
		}
		showSelection = false;
		offset = Math.max(0, Math.min(maxOffset(), offset));
		// Example: offset 250 with itemWidth 100 gives firstPosition 2 and x of -50, so the first
		// item shown is half cut off.
		firstPosition = offset / itemWidth;
		int x = firstPosition * itemWidth - offset;
		for (int pos = firstPosition; pos < count && x < width; pos++, x += itemWidth) {
			View child = obtainView(pos);
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			int top = (b - t - child.getMeasuredHeight()) / 2;
			child.layout(x, top, x + itemWidth, top + child.getMeasuredHeight());
		}
		invalidate();
	}
}
