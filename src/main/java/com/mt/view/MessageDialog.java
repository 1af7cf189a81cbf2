package com.mt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.mt.mtgif.R;

/** A spinner with a line of text, shown while work runs. */
public class MessageDialog extends Dialog {

	private final TextView messageText;

	public MessageDialog(Context context) {
		super(context);
		// Must come before setContentView; a window feature cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_dialog);
		messageText = (TextView) findViewById(R.id.message_text);
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}
}
