/*
 * Supplies the rows of the single-choice dialog opened by ShowChoiceDialogListener. There are
 * eight string-resource labels, each paired by index with a drawable icon. getView inflates a row
 * once, caches its two views in a ChoiceViewHolder stored as the view tag, and rebinds label and
 * icon when the row is reused. Row height is 60 dp scaled by the activity's density.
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

class ChoiceAdapter extends BaseAdapter {
    final ActivityPreviewGif activity;
    /**
     * labels and icons are parallel arrays, so entry i of one must match entry i of the other.
     * getCount reads only labels.length.
     */
    private String[] labels;
    private int[] icons;
    private LayoutInflater inflater;
    /**
     * A single holder field shared by all rows and overwritten on every getView call, so only the
     * holder of the row being bound is meaningful.
     */
    private ChoiceViewHolder holder;

    public ChoiceAdapter(ActivityPreviewGif activity, Context c) {
        this.activity = activity;
        labels = new String[]{activity.getString(R.string.choice_from_lib),
                activity.getResources().getString(R.string.select_big),
                activity.getString(R.string.choice_middle),
                activity.getString(R.string.choice_small),
                activity.getResources().getString(R.string.blur),
                activity.getResources().getString(R.string.flimsy_blur),
                activity.getResources().getString(R.string.gray),
                activity.getResources().getString(R.string.nocrop),};

        icons = new int[]{R.drawable.gallery_choice_new,
                R.drawable.big_choice_new, R.drawable.middle_choice_new,
                R.drawable.small_choice_new, R.drawable.blur_choice_new,
                R.drawable.blur_choice_new_new, R.drawable.gray_choice_new,
                R.drawable.scale_choice_new};
        inflater = LayoutInflater.from(c);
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
        if (convertView == null) {
            // Inflating with a null parent drops the root layout params from the XML, which is why
            // explicit list params are set below.
            convertView = inflater.inflate(R.layout.choice_item_layout, null);
            holder = new ChoiceViewHolder(this);
            holder.labelText = (TextView) convertView
                    .findViewById(R.id.choice_item_textview);
            holder.iconImage = (ImageView) convertView
                    .findViewById(R.id.choice_item_imagView);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }

        // For example, density 2.0 gives rows 120 px tall.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * activity.density)));
        holder.labelText.setText(labels[position]);
        holder.iconImage.setBackgroundResource(icons[position]);

        return convertView;
    }
}
