package com.mt.mtgif;

import android.view.View;

import com.mt.tools.HorizontalAdapterView;

/**
 * Puts the tapped effect on the frames.
 */
class MagicEffectItemClickListener implements HorizontalAdapterView.OnItemClickListener
{
	final ActivityMagicSetEffect activity;

	MagicEffectItemClickListener(ActivityMagicSetEffect activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(HorizontalAdapterView<?> parent, View view, int position, long id)
	{
		if (!activity.isBusy && position != activity.selectedEffect)
		{
			activity.applyEffect(position);
		}
	}
}
