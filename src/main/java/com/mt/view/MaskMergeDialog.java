/*
 * Builds a mask from a painted bitmap and applies it to every cv frame JPEG in the magic
 * directory, writing each result as a cvmask JPEG in which only the painted area differs from the
 * frame at index. showDialog shows the progress view and starts MaskMergeThread. mergeMasks calls
 * buildMask first, which fills mask and maskWidth and frees the bitmap; applyMask then reads both
 * for each frame. Each stage adds to progress and posts msgDone to the handler, and back and
 * search keys are swallowed.
 */
package com.mt.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mt.mtgif.ActivityMagicMain;
import com.mt.mtgif.AppConfig;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class MaskMergeDialog extends Dialog
{

	private final int msgDone = 0x1002;
	private final int msgStart = 0x1000;
	private RelativeLayout layout;
	ProgressBar progressBar;
	private Window window;

	/**
	 * Screen density
	 */
	private float density;
	private DisplayMetrics displayMetrics;
	/**
	 * Names the frame whose cv JPEG supplies every unpainted pixel.
	 */
	int index;
	Handler handler = new MaskMergeHandler(this);

	WeakReference contextRef;
	int progress;
	private boolean[] mask;
	private int maskWidth;
	/**
	 * Released and set to null by buildMask, so buildMask can run only once per dialog.
	 */
	private Bitmap bitmap;

	public MaskMergeDialog(Context context, int theme, int index, Bitmap bmp)
	{
		super(context, theme);
		contextRef = new WeakReference(context);
		this.index = index;
		bitmap = bmp;
	}

	private void bindViews()
	{
		progressBar = (ProgressBar) findViewById(R.id.mask_progress_bar);
		layout = (RelativeLayout) findViewById(R.id.layout_content);
	}

	private void setupLayout()
	{
		displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		density = displayMetrics.density;
		FrameLayout.LayoutParams params =
        //边框宽高
				new FrameLayout.LayoutParams((int) (220.F * density), (int) (150.F * density));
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
		setContentView(R.layout.mask_merge_dialog);
		bindViews();
		setupLayout();
		setupWindow();
		show();
		new MaskMergeThread(this).start();
	}

	void mergeMasks()
	{
		buildMask();
		AppLog.log("handler", "doMaskMerge finish()-----------");
		// 900 is spread over the names: 9 names give 100 each, which with buildMask's 100 makes
		// 1000. An empty names array throws ArithmeticException.
		int step = 900 / AppConfig.magicFrameNames.length;
		String srcPath = AppConfig.basePath;
		String baseFramePath = srcPath + "/magic/" + "cv" + AppConfig.magicFrameNames[index] + ".jpg";
		File baseFrameFile = new File(baseFramePath);
		// Nothing runs unless the cv JPEG for index exists. baseFrameFile is never null, so only exists()
		// matters.
		if (null != baseFrameFile && baseFrameFile.exists())
		{
			// Decoded once and shared by every merge; the frame at index is also merged with
			// itself and written out.
			Bitmap base = BitmapFactory.decodeFile(baseFramePath);
			for (int i = 0; i < AppConfig.magicFrameNames.length; i++)
			{
				String framePath = srcPath + "/magic/" + "cv" + AppConfig.magicFrameNames[i] + ".jpg";
				File frameFile = new File(framePath);
				Bitmap merged = null;
				if (null != frameFile && frameFile.exists())
				{
					// The painted area comes from this frame and the rest from the base frame, so
					// only the painted area moves.
					merged = applyMask(BitmapFactory.decodeFile(framePath), base);
					// Output goes beside the input with a cvmask prefix, so the cv JPEGs are left
					// unchanged.
					String maskedPath = srcPath + "/magic/" + "cvmask" + AppConfig.magicFrameNames[i] + ".jpg";
					File maskedFile = new File(maskedPath);
					try
					{
						FileOutputStream out = new FileOutputStream(maskedFile);
						try
						{
							merged.compress(Bitmap.CompressFormat.JPEG, 90, out);
							out.flush();
						} finally
						{
							out.close();
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				} else
				{
					AppLog.log("mark", "error!" + frameFile.exists() + "otherFile" + frameFile);
				}
				// Posted for each name even when its file is missing, so progress keeps pace.
				Message msg = new Message();
				msg.what = msgDone;
				progress += step;
				handler.sendMessage(msg);
			}
			// Drops the mask after the loop; applyMask cannot run after this point.
			mask = null;
		} else
		{
			AppLog.log("mark", "error!" + baseFrameFile.exists() + "baseImageFile" + baseFrameFile);
		}
	}

	private void buildMask()
	{
		// Scales the width to 320 px, or to 240 px for the front camera: a 640-wide bitmap gets
		// 0.5 and becomes 320 wide with half its height.
		float scale = 320.F / bitmap.getWidth();
		if (ActivityMagicMain.frontCamera)
		{
			scale = 240.F / bitmap.getWidth();
		}
		Matrix matrix = new Matrix();
		matrix.preScale(scale, scale);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		// Marks every non-transparent pixel of the scaled bitmap
		mask = new boolean[bitmap.getWidth() * bitmap.getHeight()];
		maskWidth = bitmap.getWidth();
		for (int i = 0; i < bitmap.getHeight(); i++)
		{
			for (int j = 0; j < bitmap.getWidth(); j++)
			{
				int pixel = bitmap.getPixel(j, i);
				if (pixel != 0)
				{
					mask[bitmap.getWidth() * i + j] = true;
				}
			}
		}
		// The scaled bitmap is no longer needed once the mask is filled.
		bitmap.recycle();
		bitmap = null;
		System.gc();

		Message msg = new Message();
		msg.what = msgDone;
		// Adds 100, the share of progress left for mask building.
		progress += 10000 / 100;
		handler.sendMessage(msg);
	}

	// The mask may be smaller than the frames; each frame pixel reads the mask cell at the same
	// relative place.
	private Bitmap applyMask(Bitmap frame, Bitmap base)
	{
		int w = frame.getWidth();
		int h = frame.getHeight();
		// Row count comes from the array length, since only the width is stored.
		int maskHeight = mask.length / maskWidth;
		int[] pixels = new int[w * h];
		int[] basePixels = new int[w * h];
		frame.getPixels(pixels, 0, w, 0, 0, w, h);
		// base must be at least w by h, or getPixels throws.
		base.getPixels(basePixels, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				// Integer math runs left to right: with a 320 by 240 mask and a 640 by 480 frame,
				// pixel (100, 50) reads row 50*240/480 = 25 and column 100*320/640 = 50, giving
				// index 25*320+50 = 8050.
				if (!mask[y * maskHeight / h * maskWidth + x * maskWidth / w])
				{
					pixels[y * w + x] = basePixels[y * w + x];
				}
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Both keys are consumed, and this dialog has no cancel path.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
