/*
 * Fetches the album result off the main thread and posts it to the owner's handler as message 2.
 */
package com.mt.mtgif;

import android.os.Message;

class QzoneAlbumsThread extends Thread {
  final QzoneAuthWebViewClient owner;

  QzoneAlbumsThread(final QzoneAuthWebViewClient owner) {
    this.owner = owner;
  }

  public void run() {
    String result =  this.owner.activity.shareHelper.getAlbums();
    Message msg = new Message();
    msg.what = 2;
    msg.obj = result;
    this.owner.handler.sendMessage(msg);
  }
}
