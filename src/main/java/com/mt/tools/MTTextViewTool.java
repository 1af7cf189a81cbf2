/*
 * A plain TextView subclass with no added behaviour, built from layout attributes.
 */
package com.mt.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTTextViewTool extends TextView {

	public MTTextViewTool(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
