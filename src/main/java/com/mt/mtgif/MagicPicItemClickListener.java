package com.mt.mtgif;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a frame or leaves it out.
 */
class MagicPicItemClickListener implements AdapterView.OnItemClickListener
{
	final ActivityMagicSelectPic activity;

	MagicPicItemClickListener(ActivityMagicSelectPic activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (!activity.selectedPositions.remove(Integer.valueOf(position)))
		{
			activity.selectedPositions.add(position);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
