package com.mt.mtgif;

import android.view.View;

/**
 * Opens or closes the menu of the play order.
 */
class OrderMenuClickListener implements View.OnClickListener
{
	final ActivityMagicSetEffect effect;

	OrderMenuClickListener(ActivityMagicSetEffect activity)
	{
		effect = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The menu can't be toggled while an effect is being applied.
		if (!effect.isBusy)
		{
			effect.orderMenu.setVisibility(effect.orderMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}
}
