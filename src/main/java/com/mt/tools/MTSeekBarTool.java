/*
 * A plain SeekBar subclass with no added behaviour, built from layout attributes.
 */
package com.mt.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MTSeekBarTool extends SeekBar {

	public MTSeekBarTool(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
