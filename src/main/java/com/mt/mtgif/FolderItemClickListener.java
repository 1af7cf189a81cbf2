/*
 * Starts ActivityChoosePic for the tapped folder, passing its list position under EXTRA_FOLDER
 * rather than a path, so the receiving screen must resolve that index against the same folder
 * order.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped folder's pictures for picking.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityPhotoGif photoActivity;

    FolderItemClickListener(ActivityPhotoGif activity) {
        photoActivity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(photoActivity, ActivityChoosePic.class);
        intent.putExtra(ActivityPhotoGif.EXTRA_FOLDER, position);
        photoActivity.startActivity(intent);
    }
}
