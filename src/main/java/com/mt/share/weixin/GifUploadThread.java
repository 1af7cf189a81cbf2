/*
 * Posts the file to the upload path on this worker thread, caches the answer's "url" field under
 * the file's path, then hands the callback to the main looper.
 */
package com.mt.share.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meitu.mtgif.data.UrlCache;
import com.mt.tools.AppLog;
import com.mt.util.net.ServiceClient;

import org.json.JSONObject;

import java.io.File;

class GifUploadThread extends Thread {
	final Context context;
	final File file;
	final ShareCallback callback;

	GifUploadThread(Context context, File file, ShareCallback callback) {
		this.context = context;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void run() {
		String answer = ServiceClient.post(context, "/share/upload?service=weixin", file);
		try {
			if (answer != null) {
				UrlCache.putUrl(file.getPath(), new JSONObject(answer).getString("url"));
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		// Runs whether or not the post or the parsing succeeded, so the share still proceeds, just
		// without a cached address.
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
