package com.mt.mtgif;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a frame leaves it out of the GIF, a second tap takes it back.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySelectPic activity;

    GridItemClickListener(ActivitySelectPic activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer index = Integer.valueOf(position);
        // selectedIndexes holds the frames left out. The Integer makes this remove(Object), not
        // removal by index; a false result means the frame was absent, so it gets added.
        if (!ActivitySelectPic.selectedIndexes.remove(index)) {
            ActivitySelectPic.selectedIndexes.add(index);
        }
        // Shows how many frames stay in the GIF.
        activity.countText.setText("" + (AppConfig.picNum - ActivitySelectPic.selectedIndexes.size()));
        activity.adapter.notifyDataSetChanged();
    }
}
