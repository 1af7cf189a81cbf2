/*
 * Groups one item's layout, thumbnail and index text with the RepPicAdapter passed to the
 * constructor.
 */
package com.mt.mtgif;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RepPicViewHolder
{
	final RepPicAdapter adapter;
	RelativeLayout itemLayout;
	ImageView thumbImage;
	TextView indexText;

	RepPicViewHolder(RepPicAdapter adapter)
	{
		this.adapter = adapter;
	}
}
