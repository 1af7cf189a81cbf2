/*
 * Toggles the tapped position in selectedPositions, then redraws the grid. remove takes an Integer
 * object, so it removes by value, not by index, and an add follows only when the position was
 * absent.
 */
package com.mt.mtgif;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a frame or leaves it out.
 */
class MagicPicItemClickListener implements AdapterView.OnItemClickListener
{
	final ActivityMagicSelectPic pic;

	MagicPicItemClickListener(ActivityMagicSelectPic activity)
	{
		pic = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (!pic.selectedPositions.remove(Integer.valueOf(position)))
		{
			pic.selectedPositions.add(position);
		}
		pic.adapter.notifyDataSetChanged();
	}
}
