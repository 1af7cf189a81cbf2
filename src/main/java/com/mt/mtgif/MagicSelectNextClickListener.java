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
	final ActivityMagicSelectPic pic;

	MagicSelectNextClickListener(ActivityMagicSelectPic activity)
	{
		pic = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Nothing can move with fewer than two frames.
		if (pic.selectedPositions.size() < 2)
		{
			ToastUtil.show("请至少选择两张图片");
			return;
		}
		// Sorting restores the order the frames were taken in, whatever order they were tapped in.
		Collections.sort(pic.selectedPositions);
		AppConfig.magicFrameNames = new String[pic.selectedPositions.size()];
		for (int i = 0; i < AppConfig.magicFrameNames.length; i++)
		{
			// Each name is the frame's position as text, for example 0, 3, 7.
			AppConfig.magicFrameNames[i] = String.valueOf(pic.selectedPositions.get(i));
		}
		// New frames must be steadied again before they are painted.
		ActivityMagicPreview.openWipeDirectly = false;
		pic.startActivity(new Intent(pic, ActivityMagicPreview.class));
	}
}
