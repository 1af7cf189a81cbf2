package com.mt.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the screens' short messages as toasts, one at a time: a new message replaces the one shown.
 */
public class CountdownTask {

	private final Context context;
	private Toast toast;

	public CountdownTask(Context context) {
		this.context = context;
	}

	public void show(String text, int duration) {
		// The previous toast is cancelled first, so messages do not queue behind it.
		cancel();
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public void showToast(String text, int duration) {
		show(text, duration);
	}

	/**
	 * Same as show, with a short duration.
	 */
	public void showText(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
