package com.mt.tools;

import android.view.View;

/** Told when a tap moves the selection of a HorizontalAdapterView to another item. */
public interface ItemSelectListener {
	/**
	 * Not called when the tap hits the item that is already selected.
	 */
	void onItemSelected(HorizontalAdapterView<?> parent, View view, int position, long id);
}
