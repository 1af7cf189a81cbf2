/*
 * A ProgressDialog with no added behaviour, tied to the given activity.
 */
package com.mt.tools;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Activity activity) {
		super(activity);
	}
}
