package com.mt.mtgif;

import android.widget.ImageView;

/**
 * Row holder of the frame selection grid: the frame and the mark of a frame kept in the GIF.
 */
class MediaListener {
    /**
     * Holds one grid row's views so they are found only once.
     */
    final ActivitySelectPic activity;
    ImageView thumbnailView;
    ImageView overlayView;

    MediaListener(ActivitySelectPic activity) {
        this.activity = activity;
    }
}
