/*
 * Supplies the rows of the GIF format choice dialog. There are five rows, each pairing a label
 * string read from the show activity's resources with an icon. Row views are inflated once and
 * then reused through a holder stored as the view's tag.
 */
package com.mt.mtgif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义AlertDialog的adapter
 */
class ChoiceListAdapter extends BaseAdapter {
    final ActivityShowGif showActivity;
    private String[] labels;
    /**
     * Parallel to labels: the icon at index i belongs to the label at index i. Both arrays hold
     * five entries, so getView's positions 0 to 4 index both safely.
     */
    private int[] iconIds = {R.drawable.icon_gif_size_big, R.drawable.icon_gif_size_middle, R.drawable.icon_gif_size_small, R.drawable.icon_gif_blur, R.drawable.icon_gif_gray};
    private LayoutInflater inflater;
    private ChoiceItemHolder holder;

	/**
	 * The context is used only to get the layout inflater; label strings come from the activity's
	 * resources.
	 */
	public ChoiceListAdapter(ActivityShowGif activity, Context context) {
        showActivity = activity;
        labels = new String[] { showActivity.getResources().getString(R.string.gif_size_big), 
        		showActivity.getResources().getString(R.string.gif_size_middle),
        		showActivity.getResources().getString(R.string.gif_size_small),
        		showActivity.getResources().getString(R.string.gif_blur), 
				showActivity.getResources().getString(R.string.gif_gray) };
    	inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
    	return labels.length;
    }

    @Override
    public Object getItem(int position) {
    	return labels[position];
    }

    @Override
    public long getItemId(int position) {
    	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new row is inflated and its holder attached as a tag only when no recycled view is
    	// given. Recycled views reuse the holder found in their tag.
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.choice_list_item, null);
    		holder = new ChoiceItemHolder(this);
    		holder.textView = (TextView) convertView.findViewById(R.id.choiceTextView);
    		holder.iconView = (ImageView) convertView.findViewById(R.id.choiceImageView);
    		convertView.setTag(holder);
    	} else {
    		holder = (ChoiceItemHolder) convertView.getTag();
    	}
    	// The row height is 60 density-scaled units and the width fills the parent; for example, a
    	// density of 2.0 gives 120 pixels. The height is reapplied on every call, recycled rows
    	// included.
    	convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int)(60 * AppConfig.density)));
    	holder.textView.setText(labels[position]);
    	// The icon is set as the background, so it stretches to the image view's bounds instead of
    	// being scaled as content.
    	holder.iconView.setBackgroundResource(iconIds[position]);
    	
    	return convertView;
    }
}
