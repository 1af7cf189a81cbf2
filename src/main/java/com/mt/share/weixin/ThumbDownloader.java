package com.mt.share.weixin;

import android.content.Context;

import java.io.File;

/**
 * Uploads the GIF so that a web page can show it, keeps the page's address in UrlCache, then runs
 * the callback on the main thread (without an address when the upload failed).
 */
public class ThumbDownloader {
	private final Context context;

	public ThumbDownloader(Context context) {
		// The application context keeps the upload thread's context from holding a screen alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns at once. The callback runs later.
	 */
	public void upload(File file, ShareCallback callback) {
		new GifUploadThread(context, file, callback).start();
	}
}
