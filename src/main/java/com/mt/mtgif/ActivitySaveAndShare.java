/*
 * Opens the result screen for the last saved GIF. onCreate wires the back button and six share
 * buttons, and copies ActivitySetEffect.outputPath into GifState.path. When that path names an
 * existing file, it shows the picture and its size in whole kilobytes. ShareHandler and
 * updateProgress drive the horizontal progress dialog.
 */
package com.mt.mtgif;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mt.tools.CountdownTask;
import com.mt.tools.GifShareLauncher;
import com.mt.tools.GifState;

import java.io.File;

/**
 * Shows the GIF just saved (ActivitySetEffect.outputPath, set by both GIF savers) with its size,
 * and shares it to the chosen target.
 */
public class ActivitySaveAndShare extends Activity {
	CountdownTask toastHelper;
	Handler handler;
	ProgressDialog saveDialog;
	boolean isSaving;
	int progress;
	ImageView gifView;
	TextView sizeText;
	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_and_share);
		toastHelper = new CountdownTask(this);
		handler = new ShareHandler(this);
		saveDialog = new ProgressDialog(this);
		saveDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Bound before the file check, so the back and share buttons are wired even when no GIF is
		// shown.
		bindViews();
		GifState.path = ActivitySetEffect.outputPath;
		File gif = GifState.path == null ? null : new File(GifState.path);
		// A null path, or one that is not a regular file, stops here with an empty image and the
		// notice in the size text.
		if (gif == null || !gif.isFile()) {
			sizeText.setText(R.string.no_saved_gif);
			return;
		}
		// BitmapFactory decodes only the first frame of a GIF, so a still picture is shown.
		gifView.setImageBitmap(BitmapFactory.decodeFile(GifState.path));
		// Rounds up to whole kilobytes: 1 byte gives 1, 1024 bytes give 1 and 1025 bytes give 2.
		sizeText.setText(getString(R.string.gif_size, (gif.length() + 1023) / 1024));
	}

	private void bindViews() {
		gifView = (ImageView) findViewById(R.id.save_share_gif);
		sizeText = (TextView) findViewById(R.id.save_share_size);
		backButton = (Button) findViewById(R.id.save_share_back);
		backButton.setOnClickListener(new FinishClickListener(this));
		bindTarget(R.id.share_weixin, GifShareLauncher.WEIXIN);
		bindTarget(R.id.share_moments, GifShareLauncher.WEIXIN_MOMENTS);
		bindTarget(R.id.share_sina, GifShareLauncher.SINA);
		bindTarget(R.id.share_qzone, GifShareLauncher.QZONE);
		bindTarget(R.id.share_tencent, GifShareLauncher.TENCENT);
		bindTarget(R.id.share_renren, GifShareLauncher.RENREN);
	}

	private void bindTarget(int id, int target) {
		findViewById(id).setOnClickListener(new ShareTargetClickListener(this, target));
	}

	/** Shows the share copy's progress (263). */
	void updateProgress() {
		saveDialog.setProgress(progress);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity goes away, since a dialog still showing on a destroyed
		// activity leaks its window.
		if (saveDialog.isShowing()) {
			saveDialog.dismiss();
		}
		super.onDestroy();
	}
}
