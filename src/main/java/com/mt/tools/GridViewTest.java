package com.mt.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The picture grid of the frame selection screen; a plain GridView. */
public class GridViewTest extends GridView {

	/**
	 * This two-argument constructor lets layout XML inflate the view.
	 */
	public GridViewTest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
