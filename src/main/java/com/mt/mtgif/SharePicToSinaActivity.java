/*
 * Reuses the share_pic form with the album line hidden and shows the GIF from GifState.path. Send
 * is wired to a sina upload with the stored Sina token and no album. bindViews runs first, because
 * the title, album and send setup use the views it finds.
 */
package com.mt.mtgif;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mt.tools.GifState;
import com.mt.util.share.managers.ShareAccountStore;
import com.mt.util.share.managers.SinaShareConstants;

/** Posts the GIF being shared to Sina Weibo with a text. */
public class SharePicToSinaActivity extends Activity {
	ImageView gifView;
	TextView albumText;
	EditText messageText;
	Button sendButton;
	Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_pic);
		bindViews();
		((TextView) findViewById(R.id.share_pic_title)).setText(R.string.share_to_sina);
		albumText.setVisibility(View.GONE);
		// The token is read once, in onCreate. A later change in the account store does not reach
		// the listener built here.
		String token = new ShareAccountStore(this).getAccessToken(SinaShareConstants.PLATFORM);
		sendButton.setOnClickListener(new ShareSendClickListener(this, "sina", token, null, messageText));
	}

	private void bindViews() {
		gifView = (ImageView) findViewById(R.id.share_pic_image);
		albumText = (TextView) findViewById(R.id.share_pic_album);
		messageText = (EditText) findViewById(R.id.share_pic_text);
		sendButton = (Button) findViewById(R.id.share_pic_send);
		backButton = (Button) findViewById(R.id.share_pic_back);
		gifView.setImageBitmap(BitmapFactory.decodeFile(GifState.path));
		backButton.setOnClickListener(new FinishClickListener(this));
	}
}
