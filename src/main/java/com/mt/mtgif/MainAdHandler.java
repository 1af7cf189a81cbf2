/*
 * Updates MainActivity's banner on the main thread according to the message code. Code 2 shows the
 * cached ad image and its stored link, but only when the "ad" preferences hold an image URL and
 * the file decodes. Code 1 restores the bundled image and the default link, and code 3 shows the
 * loading layout.
 */
package com.mt.mtgif;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mt.tools.AppLog;

class MainAdHandler extends Handler {
	MainAdHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
		case 2:
			try {
				SharedPreferences preferences = this.activity.getSharedPreferences("ad",
						Context.MODE_PRIVATE);
				// If the saved image is missing or cannot be decoded, the current image and link
				// are kept.
				if (preferences.contains("imgurl")) {
					Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.appDir + ".ad.png");
					AppLog.log("ad", "bm=" + bitmap);
					if (bitmap != null) {
						this.activity.imageView.setImageBitmap(bitmap);
						MainActivity.xiuxiuUrl = preferences.getString("linkurl",
								"http://gif-home.example/");
					}
				}
			} catch (Exception e) {
				AppLog.logException(e);
			}
			break;
		case 1:
			this.activity.imageView.setImageResource(R.drawable.indexscr_xiuxiu_1);
			MainActivity.xiuxiuUrl = "http://gif-home.example/";
			break;
		case 3:
			this.activity.loadingLayout.setVisibility(View.VISIBLE);
		default:
			break;
		}
		super.handleMessage(message);
	}

	final MainActivity activity;
}
