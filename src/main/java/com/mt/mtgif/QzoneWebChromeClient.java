/*
 * Reports page load progress through the activity's self field, multiplied by 100, so 45 becomes
 * 4500.
 */
package com.mt.mtgif;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QzoneWebChromeClient extends WebChromeClient {
  final QzoneWebViewActivity activity;

  QzoneWebChromeClient(final QzoneWebViewActivity activity) {
    this.activity = activity;
  }

  public void onProgressChanged(final WebView view, final int newProgress) {
    this.activity.self.setProgress(newProgress * 100);
  }
}
