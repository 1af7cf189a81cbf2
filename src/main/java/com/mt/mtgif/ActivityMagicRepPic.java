/*
 * Shows the frames of AppConfig.frameBitmaps in a horizontal gallery, with a large preview of one
 * frame, starting from ActivityMagicPreview.baseFrameIndex.
 */
package com.mt.mtgif;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.mt.tools.HorizontalListView;

/**
 * Picks another frame as the base, the one that stays still outside the painted area.
 */
public class ActivityMagicRepPic extends MTActivity
{
	int selectedIndex;
	/**
	 * The base frame on entry, kept apart from selectedIndex, which may change while the screen is
	 * open.
	 */
	int originalIndex;
	int galleryPosition;
	HorizontalListView gallery;
	ImageView previewImage;
	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_rep_pic);
		bindViews();
		originalIndex = selectedIndex = ActivityMagicPreview.baseFrameIndex;
		gallery.setAdapter(new RepPicAdapter(this, this));
		gallery.setSelection(selectedIndex);
		gallery.setOnItemSelectedListener(new RepPicItemSelectListener(this));
		// frameBitmaps must already be filled, as ActivityMagicPreview.loadFrames does, or get
		// throws for an index outside the list.
		previewImage.setImageBitmap(AppConfig.frameBitmaps.get(selectedIndex));
		backButton.setOnClickListener(new RepPicBackClickListener(this));
	}

	private void bindViews()
	{
		gallery = (HorizontalListView) findViewById(R.id.reppic_gallery);
		previewImage = (ImageView) findViewById(R.id.reppic_preview);
		backButton = (Button) findViewById(R.id.reppic_back);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back keeps the choice, as the back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			backButton.performClick();
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
