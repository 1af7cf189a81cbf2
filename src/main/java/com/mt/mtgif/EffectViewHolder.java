/*
 * Holds the layout, icon and name views of one EffectAdapter row, tied to that adapter.
 */
package com.mt.mtgif;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EffectViewHolder
{
	final EffectAdapter adapter;
	RelativeLayout itemLayout;
	ImageView iconImage;
	TextView nameText;

	EffectViewHolder(EffectAdapter adapter)
	{
		this.adapter = adapter;
	}
}
