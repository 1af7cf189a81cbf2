/*
 * Builds the merged magic frames into a looping animation with one of four colour effects, played
 * forwards or backwards. applyEffect marks the screen busy, stops the old animation and starts
 * MagicEffectThread, which calls makeFrames. showFrames then stores the frames in the static
 * animationSource, clears hasExported, and builds and starts the AnimationDrawable. The effect
 * list, order buttons and save button are wired to listeners that share this activity's fields.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mt.tools.HorizontalListView;
import com.mt.view.MagicGifSaveDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the merged frames with an effect, forwards or backwards, and saves them as a GIF.
 */
public class ActivityMagicSetEffect extends MTActivity
{
	/**
	 * Display time of each frame in milliseconds, as AnimationDrawable.addFrame takes it, so 10
	 * frames play one loop in 1.5 s.
	 */
	public static final int FRAME_DELAY = 150;
	/** Set once the GIF of the current effect and order is written; the save button then shares it. */
	public static boolean hasExported;
	/** Set while the save dialog or the share screen is being opened. */
	public static boolean isShowingDialog;
	/** The frames of the current effect, in the order they were taken. */
	public static Object animationSource;

	/**
	 * Indexed like selectedEffect, the index makeFrames and filter switch on: 0 leaves frames as
	 * they are, 1 and 2 pick their matrices, and any other value inverts.
	 */
	int[] effectIcons = {R.drawable.magic_effect_none, R.drawable.magic_effect_gray, R.drawable.magic_effect_sepia,
			R.drawable.magic_effect_negative};
	String[] effectNames;
	int selectedEffect;
	/**
	 * True from applyEffect until showFrames, while the frames of an effect are being built.
	 */
	boolean isBusy;
	/**
	 * Read by buildAnimation each time it builds, so a change of order only shows after a rebuild
	 * from animationSource.
	 */
	boolean isForward = true;
	/**
	 * Decoded once on the first makeFrames and reused for every later effect; effect 0 hands out
	 * these same bitmaps.
	 */
	List<Bitmap> maskFrames;
	HorizontalListView effectList;
	EffectAdapter adapter;
	ImageView animationView;
	AnimationDrawable animation;
	TextView orderText;
	View orderMenu;
	Button forwardButton;
	Button reverseButton;
	Button saveButton;
	MagicGifSaveDialog saveDialog;
	Handler handler = new MagicEffectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_magic_set_effect);
		bindViews();
		effectNames = getResources().getStringArray(R.array.magic_effect_names);
		adapter = new EffectAdapter(this, this);
		effectList.setAdapter(adapter);
		effectList.setOnItemClickListener(new MagicEffectItemClickListener(this));
		orderText.setOnClickListener(new OrderMenuClickListener(this));
		forwardButton.setOnClickListener(new EffectForwardClickListener(this));
		reverseButton.setOnClickListener(new EffectReverseClickListener(this));
		saveButton.setOnClickListener(new EffectHelpClickListener(this));
		// Reset here because the fields are static and keep their values from an earlier visit to
		// this screen.
		hasExported = false;
		isShowingDialog = false;
		applyEffect(0);
	}

	private void bindViews()
	{
		effectList = (HorizontalListView) findViewById(R.id.magic_effect_list);
		animationView = (ImageView) findViewById(R.id.magic_effect_view);
		orderText = (TextView) findViewById(R.id.magic_order_text);
		orderMenu = findViewById(R.id.magic_order_menu);
		forwardButton = (Button) findViewById(R.id.magic_order_forward);
		reverseButton = (Button) findViewById(R.id.magic_order_reverse);
		saveButton = (Button) findViewById(R.id.magic_effect_save);
	}

	/** Builds the frames of the effect on MagicEffectThread; MagicEffectHandler shows them. */
	void applyEffect(int effect)
	{
		isBusy = true;
		selectedEffect = effect;
		adapter.notifyDataSetChanged();
		// The old animation is stopped so it does not keep playing while new frames are built; on
		// the first call there is none yet.
		if (animation != null)
		{
			animation.stop();
		}
		new MagicEffectThread(this).start();
	}

	/** Runs on MagicEffectThread. */
	List<Bitmap> makeFrames()
	{
		if (maskFrames == null)
		{
			maskFrames = new ArrayList<Bitmap>();
			for (String name : AppConfig.magicFrameNames)
			{
				// One mask file per entry of AppConfig.magicFrameNames, in that order, which fixes
				// the frame order of every effect.
				maskFrames.add(BitmapFactory.decodeFile(AppConfig.basePath + "/magic/cvmask" + name + ".jpg"));
			}
		}
		List<Bitmap> frames = new ArrayList<Bitmap>();
		for (Bitmap frame : maskFrames)
		{
			frames.add(selectedEffect == 0 ? frame : filter(frame, selectedEffect));
		}
		return frames;
	}

	private static Bitmap filter(Bitmap src, int effect)
	{
		ColorMatrix matrix = new ColorMatrix();
		if (effect == 1)
		{
			// Saturation 0 maps each pixel to a grey of its weighted brightness.
			matrix.setSaturation(0);
		} else if (effect == 2)
		{
			// Each output colour channel is a weighted sum of the input red, green and blue; alpha
			// passes through.
			matrix.set(new float[] {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
					0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
		} else
		{
			// Each colour channel becomes 255 minus itself, so a pixel (10, 20, 30) comes out as
			// (245, 235, 225).
			matrix.set(new float[] {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
		}
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		// A new bitmap of the source's size, so the cached mask frame stays unchanged for the next
		// effect.
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}

	void showFrames(List<Bitmap> frames)
	{
		animationSource = frames;
		// These frames have not been written yet, so saving must export again.
		hasExported = false;
		animation = buildAnimation(animationSource);
		animation.setOneShot(false);
		animationView.setBackgroundDrawable(animation);
		isBusy = false;
		// Called directly to reach the start call, since the window may already have focus and no
		// focus change would follow.
		onWindowFocusChanged(true);
	}

	AnimationDrawable buildAnimation(Object source)
	{
		List<Bitmap> frames = (List<Bitmap>) source;
		AnimationDrawable drawable = new AnimationDrawable();
		for (int i = 0; i < frames.size(); i++)
		{
			// Reverse order reads from the end: with 5 frames, i = 0 takes index 4 and i = 4 takes
			// index 0.
			Bitmap frame = frames.get(isForward ? i : frames.size() - 1 - i);
			drawable.addFrame(new BitmapDrawable(getResources(), frame), FRAME_DELAY);
		}
		return drawable;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// The animation is null until the first effect is shown, so an earlier focus change does
		// nothing.
		if (hasFocus && animation != null)
		{
			animation.start();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Back from sharing the save button works again.
		isShowingDialog = false;
	}
}
