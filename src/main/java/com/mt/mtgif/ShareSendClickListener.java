/*
 * Holds everything one post needs except two things, both read at click time. The text comes from
 * the field, and the file comes from GifState.path.
 */
package com.mt.mtgif;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mt.tools.GifState;
import com.mt.tools.ShareResultHandler;
import com.mt.tools.UploadTask;

import java.io.File;

/** Posts the GIF with the typed text to the service; the screen closes once it is posted. */
class ShareSendClickListener implements View.OnClickListener {
	final Activity activity;
	final String service;
	final String token;
	final String album;
	final EditText text;

	ShareSendClickListener(Activity activity, String service, String token, String album, EditText text) {
		this.activity = activity;
		this.service = service;
		this.token = token;
		this.album = album;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// Disabling the clicked button first keeps a second tap from starting another upload of
		// the same post.
		v.setEnabled(false);
		new UploadTask(activity, service, token, album, text.getText().toString(), new File(GifState.path),
				new ShareResultHandler(activity, true)).start();
	}
}
