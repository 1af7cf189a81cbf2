package com.mt.mtgif;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the GIF format dialog of the show screen.
 */
class ChoiceItemHolder {
    /**
     * Keeps the views of one row so they are not looked up again.
     */
    final ChoiceListAdapter adapter;
    TextView textView;
    ImageView iconView;

    ChoiceItemHolder(ChoiceListAdapter adapter) {
        this.adapter = adapter;
    }
}
