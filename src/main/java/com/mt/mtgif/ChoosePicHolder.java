package com.mt.mtgif;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one picture cell: the thumbnail, the mark shown over it while it loads or failed, and its place in the order. */
class ChoosePicHolder {
    /**
     * One holder per cell view, so a reused cell keeps the views already found.
     */
    final ActivityChoosePic pickActivity;
    ImageView image;
    ImageView selectMark;
    TextView numberText;

    ChoosePicHolder(ActivityChoosePic activity) {
        pickActivity = activity;
    }
}
