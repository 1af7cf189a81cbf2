/*
 * Builds the share form on the share_pic layout and shows the GIF from GifState.path. It names the
 * first fetched album and wires send to a qzone upload into that album, using the stored Tencent
 * token. bindViews must run before the album and send setup, because both use the views it finds.
 */
package com.mt.mtgif;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meitu.mtgif.sns.TencentTokenStore;
import com.mt.share.qzone.QzoneShareHelper;
import com.mt.tools.GifState;

/** Uploads the GIF being shared to the first Qzone album the login fetched. */
public class SharePicToQzoneActivity extends Activity {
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
		((TextView) findViewById(R.id.share_pic_title)).setText(R.string.share_to_qzone);
		// QzoneShareHelper.albums must hold at least one entry. Index 0 of the entry is the album
		// id sent with the upload, and index 1 is the name shown.
		String[] album = QzoneShareHelper.albums.get(0);
		albumText.setText(getString(R.string.qzone_album) + album[1]);
		sendButton.setOnClickListener(new ShareSendClickListener(this, "qzone", TencentTokenStore.getToken(this),
				album[0], messageText));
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
