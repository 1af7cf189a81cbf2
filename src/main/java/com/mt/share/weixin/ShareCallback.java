package com.mt.share.weixin;

/** Sends the share once ThumbDownloader has uploaded the GIF; run on the main thread. */
public class ShareCallback implements Runnable {
	final WeixinShare share;
	final boolean isWebView;

	public ShareCallback(WeixinShare share, boolean isWebView) {
		this.share = share;
		this.isWebView = isWebView;
	}

	@Override
	public void run() {
		// When GifUploadThread posts this, it runs on the main thread.
		share.sendToWeixin(isWebView);
	}
}
