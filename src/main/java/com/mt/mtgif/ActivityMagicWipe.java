/*
 * Sets up painting over one base frame of the magic series. onCreate wires the pen, eraser,
 * replace and confirm buttons to their listeners. It then takes the base frame index from
 * ActivityMagicPreview, decodes that frame and posts a message to WipeHandler.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mt.view.PaintView;

/**
 * The base frame is shown under the paint view; the painted area is the part that moves.
 */
public class ActivityMagicWipe extends MTActivity
{
	PaintView paintView;
	int frameIndex;
	boolean isPenMode = true;
	Button penButton;
	Button eraserButton;
	Button replaceButton;
	Button confirmButton;
	int paintStroke;
	RelativeLayout paintLayout;
	Bitmap frameBitmap;
	ImageView imageView;
	Handler handler = new WipeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_wipe);
		bindViews();
		penButton.setOnClickListener(new WipePaintClickListener(this));
		eraserButton.setOnClickListener(new WipeEraserClickListener(this));
		replaceButton.setOnClickListener(new WipeReplaceClickListener(this));
		confirmButton.setOnClickListener(new WipeConfirmClickListener(this));
		// A 24 density-independent pixel stroke turned into pixels: at density 2.0 it is 48.
		paintStroke = (int) (24f * AppConfig.density);
		// Must run before the decode below, which reads frameIndex.
		refreshFrame();
		frameBitmap = BitmapFactory.decodeFile(AppConfig.basePath + "/magic/cv" + AppConfig.magicFrameNames[frameIndex] + ".jpg");
		handler.sendEmptyMessage(258);
	}

	private void bindViews()
	{
		paintView = (PaintView) findViewById(R.id.wipe_paint_view);
		paintLayout = (RelativeLayout) findViewById(R.id.wipe_paint_layout);
		imageView = (ImageView) findViewById(R.id.wipe_frame_image);
		penButton = (Button) findViewById(R.id.wipe_pen);
		eraserButton = (Button) findViewById(R.id.wipe_eraser);
		replaceButton = (Button) findViewById(R.id.wipe_replace);
		confirmButton = (Button) findViewById(R.id.wipe_confirm);
	}

	/** Takes up the base frame chosen on the replace screen. */
	void refreshFrame()
	{
		frameIndex = ActivityMagicPreview.baseFrameIndex;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Differs only when the base frame was changed on another screen since refreshFrame last
		// ran; the onResume right after onCreate sends nothing, because both values still match.
		if (frameIndex != ActivityMagicPreview.baseFrameIndex)
		{
			handler.sendEmptyMessage(259);
		}
	}
}
