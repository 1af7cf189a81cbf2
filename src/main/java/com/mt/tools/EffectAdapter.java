/*
 * Adapter over two parallel resource-id arrays, icons and names, which must be the same length;
 * getCount follows the icon array. setSelected moves the selected frame and notifies observers, so
 * a list such as AbsHorizontalListView lays out again.
 */
package com.mt.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mt.mtgif.ActivitySetEffect;
import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;

/**
 * Effects of one tab of the effect screen: icon and name per item, the selected item framed.
 */
public class EffectAdapter extends BaseAdapter {
	private final ActivitySetEffect activity;
	private final int[] iconIds;
	private final int[] nameIds;
	private int selected;

	/** selected is the framed position, -1 for none. */
	public EffectAdapter(ActivitySetEffect activity, int[] iconIds, int[] nameIds, int selected) {
		this.activity = activity;
		this.iconIds = iconIds;
		this.nameIds = nameIds;
		this.selected = selected;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	public int getCount() {
		return iconIds.length;
	}

	public Object getItem(int position) {
		return iconIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = View.inflate(activity, R.layout.effect_list_item, null);
		RelativeLayout frame = (RelativeLayout) view.findViewById(R.id.relative_select);
		// Set on every bind because convert views are reused and may still carry another item's
		// frame.
		frame.setBackgroundResource(position == selected ? R.drawable.effect_item_selected : R.drawable.transparent);
		((ImageView) view.findViewById(R.id.effect_icon)).setImageResource(iconIds[position]);
		((TextView) view.findViewById(R.id.effect_name)).setText(nameIds[position]);
		// A fixed 65 by 80 density-independent units, scaled by AppConfig.density; at a density of
		// 2 that is 130 by 160 pixels.
		view.setLayoutParams(new AbsHorizontalListView.LayoutParams((int) (65f * AppConfig.density),
				(int) (80f * AppConfig.density)));
		return view;
	}
}
