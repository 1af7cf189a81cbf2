package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Plays the picked frames; 制作 steadies them and goes on to painting.
 */
public class ActivityMagicPreview extends MTActivity
{
	/** True once the picked frames are steadied, so 制作 goes straight to painting. */
	public static boolean openWipeDirectly;
	/** Index of the base frame, the one that stays still outside the painted area. */
	public static int baseFrameIndex;
	boolean isClicking;
	/**
	 * Set under the lock and volatile, so both threads waiting on this screen and threads only
	 * reading the flag see it.
	 */
	volatile boolean isReady;
	Handler handler = new MagicPreviewHandler(this);
	AnimationDrawable animation;
	ImageView previewImage;
	Button makeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_preview);
		bindViews();
		makeButton.setOnClickListener(new MagicPreviewClickListener(this));
		new PreviewLoadThread(this).start();
	}

	private void bindViews()
	{
		previewImage = (ImageView) findViewById(R.id.magic_preview_image);
		makeButton = (Button) findViewById(R.id.magic_preview_make);
	}

	/** Runs on PreviewLoadThread. */
	void loadFrames()
	{
		// Clears the frames of an earlier run; this runs off the main thread, so the list is not
		// read before MSG_READY.
		AppConfig.frameBitmaps.clear();
		for (String name : AppConfig.magicFrameNames)
		{
			AppConfig.frameBitmaps.add(BitmapFactory.decodeFile(AppConfig.basePath + "/magic/" + name + ".mtd"));
		}
		// notifyAll wakes any thread waiting on this screen for the frames.
		synchronized (this)
		{
			isReady = true;
			notifyAll();
		}
		// The animation is built on the main thread, through the handler.
		handler.sendEmptyMessage(MagicPreviewHandler.MSG_READY);
	}

	void showAnimation()
	{
		animation = new AnimationDrawable();
		for (Bitmap frame : AppConfig.frameBitmaps)
		{
			animation.addFrame(new BitmapDrawable(getResources(), frame), 150);
		}
		animation.setOneShot(false);
		previewImage.setImageDrawable(animation);
		animation.start();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 制作 stops the animation; it plays again when the user comes back.
		if (animation != null)
		{
			animation.start();
		}
	}
}
