/*
 * Groups one grid cell's picture and selection mark with the owning ActivityMagicSelectPic.
 */
package com.mt.mtgif;

import android.widget.ImageView;

class SelectPicViewHolder
{
	final ActivityMagicSelectPic pic;
	ImageView image;
	ImageView selectedMark;

	SelectPicViewHolder(ActivityMagicSelectPic activity)
	{
		pic = activity;
	}
}
