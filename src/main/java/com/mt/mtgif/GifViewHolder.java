package com.mt.mtgif;

import android.widget.ImageView;

/**
 * The views of one cell of the GIF grid.
 */
class GifViewHolder {
    /**
     * Filled once per cell so the cell's views are not looked up again.
     */
    final ActivitySelectGif activity;
    ImageView gifImage;
    ImageView selectFlag;

    GifViewHolder(ActivitySelectGif activity) {
        this.activity = activity;
    }
}
