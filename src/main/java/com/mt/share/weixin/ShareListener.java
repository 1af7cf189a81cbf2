package com.mt.share.weixin;

/** Told when a WeChat share starts waiting for its upload, and when it is done. */
public interface ShareListener {
	void onStart();

	void onComplete();
}
