package com.mt.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * An adapter-backed view whose children are the visible items only: child i shows adapter
 * position getFirstVisiblePosition() + i.
 */
public abstract class HorizontalAdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(HorizontalAdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * The adapter position of child 0.
	 */
	int firstPosition;
	/**
	 * -1 when no item is selected.
	 */
	int selectedPosition = -1;
	private OnItemClickListener itemClickListener;
	private ItemSelectListener itemSelectListener;

	public HorizontalAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public abstract void setAdapter(T adapter);

	public abstract void setSelection(int position);

	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	public int getLastVisiblePosition() {
		// Gives firstPosition - 1 when there are no children.
		return firstPosition + getChildCount() - 1;
	}

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnItemSelectedListener(ItemSelectListener listener) {
		itemSelectListener = listener;
	}

	/** A tap on the item shown by view: selects it (telling the listener if it changed), then clicks it. */
	void tapItem(View view, int position) {
		long id = getAdapter().getItemId(position);
		// Tapping the item that is already selected clicks it but tells the select listener
		// nothing.
		if (position != selectedPosition) {
			selectedPosition = position;
			if (itemSelectListener != null)
				itemSelectListener.onItemSelected(this, view, position, id);
		}
		// The click is told after the selection, so its listener already sees the new selected
		// position.
		if (itemClickListener != null)
			itemClickListener.onItemClick(this, view, position, id);
	}
}
