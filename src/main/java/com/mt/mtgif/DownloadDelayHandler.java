/*
 * Clears the owning download listener's delayed flag when the delayed message arrives, so the next
 * download request is accepted.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;

class DownloadDelayHandler extends Handler {
  final PriacyPolicyDownloadListener owner;

  DownloadDelayHandler(final PriacyPolicyDownloadListener owner) {
    this.owner = owner;
  }

  public void handleMessage(final Message msg) {
    super.handleMessage(msg);
    this.owner.delayed = false;
  }
}
