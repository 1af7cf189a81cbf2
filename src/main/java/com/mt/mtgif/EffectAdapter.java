/*
 * Supplies the horizontal list of effects for the effect screen. Each cell shows the icon and name
 * at the same index in the activity's effectIcons and effectNames arrays. The cell at the
 * activity's selectedEffect gets the selected frame background. Cells are reused through a holder
 * stored as the view tag, and an error while building a cell is logged and the view returned as it
 * stands.
 */
package com.mt.mtgif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mt.tools.AbsHorizontalListView;
import com.mt.tools.AppLog;

public class EffectAdapter extends BaseAdapter
{
    final ActivityMagicSetEffect effect;
    private LayoutInflater inflater;
    
    public EffectAdapter(ActivityMagicSetEffect activity, Context context)
    {
        effect = activity;
        inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return effect.effectIcons.length;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        EffectViewHolder holder;
        View itemView = convertView;
        try {
            // A fresh holder is made on each call; on a recycled view it is replaced by the one in
            // the tag.
            holder = new EffectViewHolder(this);
            if (convertView == null) {
                itemView = inflater.inflate(R.layout.caricture_seteffect_gallery_item, null);
                holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_effect_gallery);
                holder.iconImage = (ImageView) itemView.findViewById(R.id.image_effect_gallery);
                holder.nameText = (TextView) itemView.findViewById(R.id.txt_effect_gallery);
                itemView.setTag(holder);
            }else {
                holder = (EffectViewHolder) itemView.getTag();
            }
            
            AppLog.debug("tag", "selected-->" + effect.selectedEffect);
            // Every bound cell resets its background, so a reused cell never keeps the highlight
            // of its previous position.
            if (position == effect.selectedEffect) {
                holder.itemLayout.setBackgroundResource(R.drawable.selected_frame);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_gif_chimeramagic_list);
            }
            holder.iconImage.setBackgroundResource(effect.effectIcons[position]);
            holder.iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.nameText.setText(effect.effectNames[position]);
            // Each cell is 65 by 72 dp, e.g. 195 by 216 pixels at density 3.0.
            itemView.setLayoutParams(new AbsHorizontalListView.LayoutParams((int)(65f * AppConfig.density),
                    (int) (72f * AppConfig.density)));
        } catch (Exception e) {
            AppLog.error(e);
        }
        return itemView;
    }
    
}
