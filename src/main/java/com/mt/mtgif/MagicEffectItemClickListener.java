/*
 * Ignores taps while the screen is busy or on the effect already selected, so applyEffect runs
 * only for a new choice on an idle screen.
 */
package com.mt.mtgif;

import android.view.View;

import com.mt.tools.HorizontalAdapterView;

/**
 * Puts the tapped effect on the frames.
 */
class MagicEffectItemClickListener implements HorizontalAdapterView.OnItemClickListener
{
	final ActivityMagicSetEffect effect;

	MagicEffectItemClickListener(ActivityMagicSetEffect activity)
	{
		effect = activity;
	}

	@Override
	public void onItemClick(HorizontalAdapterView<?> parent, View view, int position, long id)
	{
		if (!effect.isBusy && position != effect.selectedEffect)
		{
			effect.applyEffect(position);
		}
	}
}
