/*
 * Looks up the screen name for the activity's access token off the main thread and posts the
 * result to the owner's handler as message 1.
 */
package com.mt.mtgif;

import android.os.Message;

class QzoneUserInfoThread extends Thread {
  final QzoneAuthWebViewClient owner;

  QzoneUserInfoThread(final QzoneAuthWebViewClient owner) {
    this.owner = owner;
  }

  public void run() {
    String result = this.owner.activity.shareHelper.getScreenName(this.owner.activity.accessToken);
    
    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    this.owner.handler.sendMessage(msg);
  }
}
