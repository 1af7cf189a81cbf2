/*
 * Builds the upload query once in the constructor, then posts the file from its own thread. It
 * sends the handler what 1 with the answer body, or what 0 when the post returned null.
 */
package com.mt.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.mt.util.net.ServiceClient;

import java.io.File;

/**
 * Posts a GIF to a share service; what 1 with the address the service gave it, or what 0.
 */
public class UploadTask extends Thread {
	private final Context context;
	private final String query;
	private final File file;
	private final Handler handler;

	public UploadTask(Context context, String service, String token, String album, String text, File file,
			Handler handler) {
		this.context = context.getApplicationContext();
		// The token, text and album are URL-encoded, and the album parameter is left out when
		// album is null.
		this.query = "/share/upload?service=" + service + "&access_token=" + Uri.encode(token) + "&text="
				+ Uri.encode(text) + (album == null ? "" : "&album=" + Uri.encode(album));
		this.file = file;
		this.handler = handler;
	}

	@Override
	public void run() {
		String answer = ServiceClient.post(context, query, file);
		handler.obtainMessage(answer == null ? 0 : 1, answer).sendToTarget();
	}
}
