package com.mt.mtgif;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every frame the magic camera took; the picked ones go on to the preview.
 */
public class ActivityMagicSelectPic extends MTActivity
{
	SelectPicViewHolder viewHolder;
	/**
	 * Positions of the picked frames, held as Integer objects. To drop a frame, call
	 * remove(Object) with the position; remove(int) would remove by index instead.
	 */
	List<Integer> selectedPositions = new ArrayList<Integer>();
	SelectPicAdapter adapter;
	GridView gridView;
	Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_select_pic);
		bindViews();
		// Every frame starts picked; a tap leaves it out or takes it back.
		for (int i = 0; i < AppConfig.magicFrameCount; i++)
		{
			selectedPositions.add(i);
		}
		adapter = new SelectPicAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new MagicPicItemClickListener(this));
		nextButton.setOnClickListener(new MagicSelectNextClickListener(this));
	}

	private void bindViews()
	{
		gridView = (GridView) findViewById(R.id.magic_select_grid);
		nextButton = (Button) findViewById(R.id.magic_select_next);
	}
}
