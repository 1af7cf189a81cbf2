/*
 * Copies each frame's source file in the magic directory to a cv-prefixed JPEG while a progress
 * dialog is on screen, posting a message to the handler after each frame. showProgress builds the
 * view, shows the dialog and starts AntiShakeThread. processFrames walks AppConfig.frameBitmaps
 * and names each file by AppConfig.magicFrameNames at the same index. The progress field is raised
 * per frame alongside each message, and back and search keys are swallowed so those keys cannot
 * close the dialog.
 */
package com.mt.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class AntiShakeDialog extends Dialog
{

	/**
	 * Multiplies the per-frame offsets before they are logged and compared against 20.
	 */
	private float scale = 1.8f;
	private final int msgFrameDone = 0x1002;
	private final int msgStart = 0x1000;

	private final int msgFinish = 0x1003;
	private final int msgUpdate = 0x1001;
	private RelativeLayout contentLayout;
	ProgressBar progressBar;
	Button cancelButton;
	private Window window;
	
	/**
	 * Screen density
	 */
	private float density;
	private DisplayMetrics displayMetrics;
	Handler handler = new AntiShakeHandler(this);
	WeakReference contextRef;
	/**
	 * Running progress total, raised by step after each frame and before that frame's message is
	 * posted.
	 */
	int progress;
	int effectType;
	int magicIndex;

	public AntiShakeDialog(Context context, int theme, int magicIndex, int effectType)
	{
		super(context, theme);
		contextRef = new WeakReference(context);
		this.magicIndex = magicIndex;
		this.effectType = effectType;
	}

	private void bindViews()
	{
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
	}

	private void setupLayout()
	{
		displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		density = displayMetrics.density;
		FrameLayout.LayoutParams params =
        //边框宽高
				new FrameLayout.LayoutParams((int) (220.F * density), (int) (150.F * density));
		contentLayout.setLayoutParams(params);
	}

	private void setupWindow()
	{
		window = getWindow();
		WindowManager.LayoutParams wmLayout = window.getAttributes();
		// Zero offsets leave the window where its gravity places it.
		wmLayout.x = 0;
		wmLayout.y = 0;
		window.setAttributes(wmLayout);
	}

	public void showProgress()
	{
		// Content must be set before bindViews because findViewById finds nothing until then, and
		// setupLayout needs contentLayout already bound.
		setContentView(R.layout.anti_shake_dialog);
		bindViews();
		setupLayout();
		setupWindow();
		show();
		// Started only after show(), so frame messages arrive while the dialog is visible.
		new AntiShakeThread(this).start();
	}

	void processFrames()
	{
		// 1000 is split over the frames: 6 frames give 166 each and 996 in total, and an empty
		// list throws ArithmeticException.
		int step = 1000 / AppConfig.frameBitmaps.size();

		String pathOffset = AppConfig.basePath + "/magic/" + AppConfig.magicFrameNames[magicIndex] + "sm.mtd";

		// Loops over frameBitmaps but indexes magicFrameNames, so the names array must hold at
		// least that many entries.
		for (int i = 0; i < AppConfig.frameBitmaps.size(); i++)
		{
			int offset[] = {1, 1};

			pathOffset = AppConfig.basePath + "/magic/" + AppConfig.magicFrameNames[i] + "sm.mtd";

			AppLog.log("AntiShake", "offx=" + (offset[0] * scale) + ":offy=" + (offset[1] * scale));

			String pathSrc = AppConfig.basePath + "/magic/" + AppConfig.magicFrameNames[i] + ".mtd";
			String pathDes = AppConfig.basePath + "/magic/cv" + AppConfig.magicFrameNames[i] + ".jpg";

			// With offset {1, 1} and scale 1.8 each magnitude is 1.8, under 20, so the copy branch
			// is taken.
			if (Math.abs((0 - offset[0] * scale)) < 20 && Math.abs((0 - offset[1] * scale)) < 20)
			{
				// decodeFile yields null for a missing or undecodable file; compress then throws
				// inside the try, only a stack trace is printed, and the loop goes on.
				Bitmap bmp = BitmapFactory.decodeFile(pathSrc);
				File f = new File(pathDes);
				try
				{
					FileOutputStream out = new FileOutputStream(f);
					try
					{
						bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.flush();
					} finally
					{
						// Closing in finally releases the stream even when compress or flush
						// throws.
						out.close();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else
			{
				AppLog.log("AntiShake", "com in no do");
			}

			// A message is posted for every frame, copied or not, so progress reaches the full
			// count.
			Message msg = new Message();
			msg.what = msgFrameDone;
			progress += step;
			handler.sendMessage(msg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming back and search keeps the dialog from being dismissed by them mid-run.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
