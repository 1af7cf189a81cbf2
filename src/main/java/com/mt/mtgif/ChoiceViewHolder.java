package com.mt.mtgif;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the cover/format choice dialog.
 */
class ChoiceViewHolder {
    /**
     * Keeps the label and icon of one row so they are found only once.
     */
    final ChoiceAdapter adapter;
    TextView labelText;
    ImageView iconImage;

    ChoiceViewHolder(ChoiceAdapter adapter) {
        this.adapter = adapter;
    }
}
