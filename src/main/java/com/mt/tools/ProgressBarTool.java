/*
 * A ProgressBar whose default style is the platform's horizontal bar rather than the spinner.
 */
package com.mt.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarTool extends ProgressBar {

	public ProgressBarTool(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
