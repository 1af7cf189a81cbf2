/*
 * Encodes a list of bitmaps into a GIF through the JNI writer while a dialog shows progress and
 * offers cancel. showDialog shows the view, clears cancelled and runs a MagicGifSaveTask on a new
 * Thread. saveBitmapsToGif picks a frame size from the camera facing and AppConfig.magicSizeMode,
 * then scales and adds each frame, posting msgProgress to the handler after each. The cancel
 * button and back key go through cancelSave, which sets the volatile cancelled flag, dismisses the
 * dialog and clears ActivityMagicSetEffect.isShowingDialog. A cancelled file is deleted; a
 * finished one is passed to the media scanner.
 */
package com.mt.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.gif.JNI;
import com.mt.image.ImageScaler;
import com.mt.mtgif.ActivityMagicMain;
import com.mt.mtgif.ActivityMagicSetEffect;
import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;
import com.mt.tools.SdCardUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class MagicGifSaveDialog extends Dialog implements View.OnClickListener, View.OnTouchListener
{

	private final int msgProgress = 100000;
	private final int totalSteps = 1000;
	private final int msgDone = 1001;
	private RelativeLayout layout;
	ProgressBar progressBar;
	Button cancelButton;
	private Window window;
	private TextView titleView;
	private float density;
	private DisplayMetrics displayMetrics;

	private boolean forward;
	/**
	 * Volatile because cancelSave writes it on the UI thread while the worker thread reads it
	 * between frames.
	 */
	volatile boolean cancelled = false;
	/**
	 * Instance flag: true once the layout is built, false after any key press.
	 */
	public boolean saveToShare = false;
	/**
	 * Total the per-frame steps divide; equals totalSteps, 1000.
	 */
	private int maxProgress = totalSteps;
	Handler handler = new MagicGifSaveHandler(this);
	WeakReference contextRef;
	/**
	 * Running progress total, raised by step per frame.
	 */
	int progress;

	public MagicGifSaveDialog(Context context, int theme, boolean forward)
	{
		super(context, theme);
		contextRef = new WeakReference(context);
		this.forward = forward;
	}

	private void bindViews()
	{
		titleView = (TextView) findViewById(R.id.title_name);
		progressBar = (ProgressBar) findViewById(R.id.save_progress_bar);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		layout = (RelativeLayout) findViewById(R.id.layout_content);

		cancelButton.setOnClickListener(this);
	}

	private void setupLayout()
	{
		titleView.setText(R.string.magic_photo);
		saveToShare = true;

		displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		density = displayMetrics.density;
		// 220 by 200 dp in pixels, for example 440 by 400 px at density 2.0.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (220.F * density), (int) (200.F * density));

		layout.setLayoutParams(params);
	}

	private void setupWindow()
	{
		window = getWindow();
		WindowManager.LayoutParams wmLayout = window.getAttributes();
		wmLayout.x = 0;
		wmLayout.y = 0;
		window.setAttributes(wmLayout);
	}

	public void showDialog()
	{
		setContentView(R.layout.gif_save_dialog);
		bindViews();
		setupLayout();
		setupWindow();
		show();
		// Reset after show so a dialog shown again after a cancel encodes again.
		cancelled = false;
		// Kept in a field and run on a plain Thread rather than a Thread subclass.
		worker = new MagicGifSaveTask(this);
		new Thread(worker).start();
	}

	private Runnable worker;

	public boolean saveBitmapsToGif(String pathSave, List bmps, int gifWidth, int gifHeight, int delay)
	{
		AppLog.log("TEMP", "_________________SaveBmp2Gif pathSave=" + pathSave);
		JNI writer = new JNI();
		int frameWidth, frameHeight;
		// Front camera frames are portrait, 150 by 200 or 180 by 240 when magicSizeMode is
		// non-zero; otherwise they are landscape, with the same sizes swapped.
		if(ActivityMagicMain.frontCamera){
			if (AppConfig.magicSizeMode == 0)
			{
				frameWidth = 150;
				frameHeight = 200;
			} else
			{
				frameWidth = 180;
				frameHeight = 240;
			}
		}else{
			if (AppConfig.magicSizeMode == 0)
			{
				frameWidth = 200;
				frameHeight = 150;
			} else
			{
				frameWidth = 240;
				frameHeight = 180;
			}
		}
		
		
		writer.SaveGifInit(pathSave, bmps.size(), frameWidth, frameHeight, delay);

		AppLog.log("TEMP", "_________________");

		// Steps come from AppConfig.frameBitmaps, not bmps. With 6 frames each step adds 166,
		// giving 996 in total. An empty list throws ArithmeticException.
		int step = maxProgress / AppConfig.frameBitmaps.size();

		if (forward)
		{
			for (int i = 0; i < bmps.size(); i++)
			{
				AppLog.log("TEMP", "_________________MagicSaveBmp2Gif i=" + i);
				if (cancelled)
				{
					break;
				}
				AppLog.log("TEMP", "_______________pw=" + frameWidth);
				// Each frame is scaled to the chosen size, its pixels are read into an int array,
				// and the scaled bitmap is recycled only after that read.
				Bitmap scaled = ImageScaler.scale((Bitmap) bmps.get(i), frameWidth, frameHeight, false);
				int[] pixels = ImageScaler.getPixels(scaled);
				scaled.recycle();
				// Frames are added with their list index.
				writer.SaveGifAddFrame(pixels, i);
				progress += step;
				// This second check stops the progress message for a frame added just before the
				// cancel.
				if (cancelled)
				{
					break;
				}
				Message msg = new Message();
				msg.what = msgProgress;
				handler.sendMessage(msg);
			}
		}

		if (!forward)
		{
			// The backward pass adds frames starting from the last one, still giving each its own
			// index.
			for (int i = bmps.size() - 1; i >= 0; i--)
			{
				AppLog.log("TEMP", "_________________MagicSaveBmp2Gif i=" + i);
				if (cancelled)
				{
					break;
				}

				Bitmap scaled = ImageScaler.scale((Bitmap) bmps.get(i), frameWidth, frameHeight, false);
				int[] pixels = ImageScaler.getPixels(scaled);
				scaled.recycle();
				writer.SaveGifAddFrame(pixels, i);
				progress += step;
				if (cancelled)
				{
					break;
				}
				Message msg = new Message();
				msg.what = msgProgress;
				handler.sendMessage(msg);
			}

		}
		AppLog.log("TEMP", "_________________MagicSaveBmp2Gif3");
		// Called even after a cancel, so the writer is finished before the partial file is
		// deleted.
		writer.SaveGifFinish();
		AppLog.log("TEMP", "_________________MagicSaveBmp2Gif4");
		if (cancelled)
		{
			new File(pathSave).delete();
		} else
		{
			SdCardUtil.scanFile(pathSave, (Context) contextRef.get());
		}
		// Returns true on every path that completes, cancelled or not.
		return true;
	}

	public boolean cancelSave()
	{
		// Set before dismiss so the worker stops at its next check.
		cancelled = true;
		dismiss();
		ActivityMagicSetEffect.isShowingDialog = false;
		return true;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			if (v.getId() == R.id.btn_cancel)
			{
				cancelSave();
				ActivityMagicSetEffect.isShowingDialog = false;
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key clears saveToShare, including keys passed on to the default handling.
		saveToShare = false;
		AppLog.log("flag", "KeyDown toSaveShare-->" + saveToShare);
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Cancels only while the dialog is showing; otherwise the back press is just consumed.
			if (this != null && this.isShowing())
			{
				cancelSave();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			AppLog.log("test", "SearchKey click");
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returns false so touches are not consumed.
		return false;
	}


}
