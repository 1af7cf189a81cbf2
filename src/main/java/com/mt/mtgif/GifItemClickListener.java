/*
 * Reacts to taps in the GIF grid according to activity.mode. In mode 0 it test-decodes the tapped
 * file. If the file decodes, it opens ActivityPreviewGif with that path and the fromHome flag and
 * finishes the grid; a bad file only shows a toast. In mode 1 it toggles the position in
 * selectedPositions and shows the count in the title. It also enables confirm only while something
 * is selected and redraws the grid.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class GifItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySelectGif activity;

    GifItemClickListener(ActivitySelectGif activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mode == 0) {
            Bitmap tempBmp = BitmapFactory.decodeFile((String) activity.gifPaths.get(position));
            tempBmp = com.mt.image.ImageScaler.scaleBitmap(tempBmp, true);
            // A zero-width result is treated the same as a failed decode.
            if (tempBmp == null || tempBmp.getWidth() == 0) {
                activity.toastHelper.show("图片格式出错！", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(activity,
                        ActivityPreviewGif.class);
                intent.putExtra("floderPath", (String) activity.gifPaths.get(position));
                intent.putExtra("CONTEXT_FROM_HOME", activity.fromHome);
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (activity.mode == 1) {
            if (activity.selectedPositions.contains(position)) {
                // When the collection is a List, the Integer cast makes remove work by value
                // rather than by index.
                activity.selectedPositions.remove((Integer) position);
            } else {
                activity.selectedPositions.add(position);
            }
            int count = activity.selectedPositions.size();

            if (count == 0) {
                activity.titleText.setText(activity.getResources().getString(R.string.select_gif));
                activity.confirmButton.setClickable(false);
            } else {
                activity.titleText.setText(activity.getResources().getString(R.string.selected) + " "
                        + count + " "
                        + activity.getResources().getString(R.string.zhang));
                activity.confirmButton.setClickable(true);
            }
            // The grid must be redrawn because GifGridAdapter draws its flags from
            // selectedPositions.
            activity.adapter.notifyDataSetChanged();
        }

    }
}
