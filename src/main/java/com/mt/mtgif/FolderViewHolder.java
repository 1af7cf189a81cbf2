package com.mt.mtgif;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the folder list. */
class FolderViewHolder {
    final ActivityPhotoGif photoActivity;
    ImageView firstPicImage;
    TextView folderNameText;
    TextView picCountText;
    TextView folderPathText;

    /**
     * Found once per row view and reused when the list reuses the row.
     */
    FolderViewHolder(ActivityPhotoGif activity) {
        photoActivity = activity;
    }
}
