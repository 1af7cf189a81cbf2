/*
 * Encodes a list of bitmaps into a GIF file through the JNI writer while a dialog shows progress
 * and offers cancel. showDialog builds and shows the view, clears cancelled and starts
 * GifSaveThread. saveBitmapsToGif scales each frame, adds it to the writer, raises progress and
 * posts msgProgress to the handler. The cancel button and the back key call cancelSave, which sets
 * the volatile cancelled flag read by the encoding loop, dismisses the dialog and clears
 * ActivitySetEffect.finishing. Once the loop ends, the file is deleted if the save was cancelled
 * and passed to the media scanner otherwise.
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
import com.mt.mtgif.ActivitySetEffect;
import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;
import com.mt.tools.SdCardUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class GifSaveDialog extends Dialog implements View.OnClickListener, View.OnTouchListener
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
	 * Volatile because cancelSave sets it on the UI thread while the thread running
	 * saveBitmapsToGif reads it.
	 */
	volatile boolean cancelled = false;
	/**
	 * Static; set true when the layout is built and false on any key press.
	 */
	public static boolean savedToShare = false;
	Handler handler = new GifSaveHandler(this);
	WeakReference contextRef;
	/**
	 * Running progress total, raised by step per frame.
	 */
	int progress;

	public GifSaveDialog(Context context, int theme, boolean forward)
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
		titleView.setText(R.string.save_photo);
		savedToShare = true;

		displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		density = displayMetrics.density;
		// 280 by 200 dp in pixels, for example 560 by 400 px at density 2.0.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (280.F * density), (int) (200.F * density));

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
		new GifSaveThread(this).start();
	}

	public boolean saveBitmapsToGif(String pathSave, List bmps, int gifWidth, int gifHeight, int delay)
	{
		AppLog.log("TEMP", "_________________SaveBmp2Gif pathSave=" + pathSave);
		JNI writer = new JNI();
		int frameWidth, frameHeight;
		frameWidth = frameHeight = 160;
		// Frames are 160 px square, or 220 px square when gifSizeMode is non-zero.
		if (AppConfig.gifSizeMode != 0)
		{
			frameWidth = frameHeight = 220;
		}
		writer.SaveGifInit(pathSave, bmps.size(), frameWidth, frameHeight, delay);

		AppLog.log("TEMP", "_________________");
		
		// Derived from AppConfig.frames rather than bmps: 5 frames give 200 per step. An empty
		// frames list throws ArithmeticException.
		int step = totalSteps / AppConfig.frames.size();

               // forward true writes frames first to last; false writes them last to first,
               // and each frame keeps its list index either way.
               if(forward){
			for (int i = 0; i < bmps.size(); i++)
			{
				AppLog.log("TEMP", "_________________SaveBmp2Gif i=" + i);
				if (cancelled)
				{
					break;
				}
				AppLog.log("TEMP", "_______________pw=" + frameWidth);
				// Each frame is scaled to the fixed size, its pixels are read into an int array,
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

               if(!forward){
			for (int i = bmps.size() - 1; i >= 0; i--)
			{
				AppLog.log("TEMP", "_________________SaveBmp2Gif i=" + i);
				if (cancelled)
				{
					break;
				}

				Bitmap scaled = ImageScaler.scale((Bitmap) bmps.get(i), frameWidth, frameHeight, false);
				int[] pixels = ImageScaler.getPixels(scaled);
				scaled.recycle();
				// In this backward pass the index handed to the writer runs from the last frame
				// down to 0.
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
		AppLog.log("TEMP", "_________________SaveBmp2Gif3");
		// Called even after a cancel, so the writer is finished before the partial file is
		// deleted.
		writer.SaveGifFinish();
		AppLog.log("TEMP", "_________________SaveBmp2Gif4");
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
		ActivitySetEffect.finishing = false;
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
				ActivitySetEffect.finishing = false;
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key clears savedToShare, including keys passed on to the default handling.
		savedToShare = false;
		AppLog.log("flag", "KeyDown toSaveShare-->" + savedToShare);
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
