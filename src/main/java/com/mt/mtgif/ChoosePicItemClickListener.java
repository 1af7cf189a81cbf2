package com.mt.mtgif;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a picture as the next in the order, or takes it out again, moving the later ones up.
 */
class ChoosePicItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityChoosePic pickActivity;

    ChoosePicItemClickListener(ActivityChoosePic activity) {
        pickActivity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectOrder holds 1-based places, or -1 for a picture not picked; the places in use stay
        // 1..selectedCount with no gaps.
        int[] order = pickActivity.selectOrder;
        int place = order[position];
        if (place == -1) {
            order[position] = ++pickActivity.selectedCount;
        } else {
            order[position] = -1;
            pickActivity.selectedCount--;
            // Example: places 1, 2 and 3 with place 2 taken out; 3 becomes 2, which leaves 1 and
            // 2.
            for (int i = 0; i < order.length; i++)
                if (order[i] > place)
                    order[i]--;
        }
        pickActivity.adapter.notifyDataSetChanged();
    }
}
