/*
 * Reports WebView load progress to the activity, multiplied by 100, so 0 to 100 maps to 0 to
 * 10000.
 */
package com.mt.mtgif;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RenrenWebChromeClient extends WebChromeClient {
  final RenrenWebViewActivity activity;

  RenrenWebChromeClient(final RenrenWebViewActivity activity) {
    this.activity = activity;
  }

  public void onProgressChanged(final WebView view, final int newProgress) {
    this.activity.setProgress(newProgress * 100);
  }
}
