package com.mt.share.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meitu.mtgif.data.UrlCache;
import com.mt.util.net.ServiceClient;

import org.json.JSONObject;

import java.io.File;

/**
 * Uploads the GIF so that a web page can show it, keeps the page's address in UrlCache, then runs
 * the callback on the main thread (without an address when the upload failed).
 */
public class ThumbDownloader {
	private final Context context;

	public ThumbDownloader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void download(final File file, final ShareCallback callback) {
		new Thread() {
			@Override
			public void run() {
				String answer = ServiceClient.post(context, "/share/upload?service=weixin", file);
				try {
					if (answer != null) {
						UrlCache.putUrl(file.getPath(), new JSONObject(answer).getString("url"));
					}
				} catch (Exception e) {
					com.mt.tools.AppLog.logException(e);
				}
				new Handler(Looper.getMainLooper()).post(callback);
			}
		}.start();
	}
}
