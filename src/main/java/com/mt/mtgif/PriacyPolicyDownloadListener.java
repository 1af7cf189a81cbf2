/*
 * Passes WebView download requests to the privacy policy activity and ignores any request that
 * arrives within one second of the last accepted one.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.webkit.DownloadListener;

import com.mt.tools.AppLog;

class PriacyPolicyDownloadListener implements DownloadListener {
  final PriacyPolicyActivity activity;
  boolean delayed;
  Handler delayHandler;

  PriacyPolicyDownloadListener(final PriacyPolicyActivity activity) {
    this.activity = activity;
    this.delayed = false;
    this.delayHandler = new DownloadDelayHandler(this);
  }

  public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype,
      final long contentLength) {
     AppLog.log("push", "onDownloadStart delay=" + this.delayed);
    // The flag blocks further requests until DownloadDelayHandler clears it. A second request 500
    // ms after the first is dropped, while one after 1000 ms is handled.
    if (!this.delayed) {
      this.delayed = true;
       AppLog.log("push", "url=" + url + " userAgent=" + userAgent + " contentDisposition="
          + contentDisposition + " mimetype=" + mimetype + " contentLength=" + contentLength);
      this.activity.downloadFile(url);
      this.delayHandler.sendEmptyMessageDelayed(0, 1000L);
    }
  }
}
