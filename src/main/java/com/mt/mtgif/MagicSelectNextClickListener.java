package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

import com.mt.tools.ToastUtil;

import java.util.Collections;

/**
 * 下一步: the picked frames, in the order they were taken, become the magic frames.
 */
class MagicSelectNextClickListener implements View.OnClickListener
{
	final ActivityMagicSelectPic activity;

	MagicSelectNextClickListener(ActivityMagicSelectPic activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Nothing can move with fewer than two frames.
		if (activity.selectedPositions.size() < 2)
		{
			ToastUtil.show("请至少选择两张图片");
			return;
		}
		Collections.sort(activity.selectedPositions);
		AppConfig.magicFrameNames = new String[activity.selectedPositions.size()];
		for (int i = 0; i < AppConfig.magicFrameNames.length; i++)
		{
			AppConfig.magicFrameNames[i] = String.valueOf(activity.selectedPositions.get(i));
		}
		// New frames must be steadied again before they are painted.
		ActivityMagicPreview.openWipeDirectly = false;
		activity.startActivity(new Intent(activity, ActivityMagicPreview.class));
	}
}
