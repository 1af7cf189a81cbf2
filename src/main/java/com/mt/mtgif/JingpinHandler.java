/*
 * Turns LoadThread's result into the first tab's list on this handler's thread. Rows pair titles
 * with descriptions by index and feed a SimpleAdapter, and a tapped row goes to
 * TopItemClickListener.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1: the first tab's lists are filled, show them; 0: they could not be loaded. Either way the
 * load has ended (topLoaded).
 */
class JingpinHandler extends Handler {
    final ActivityJingpin activity;

    JingpinHandler(ActivityJingpin activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive once the screen is no longer active are dropped, and topLoaded then
        // stays unset.
        if (!activity.active) return;
        activity.topLoaded = true;
        switch (msg.what) {
        case 1:
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            // descriptions must hold at least as many entries as titles, or get(i) throws.
            for (int i = 0; i < activity.titles.size(); i++) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("title", activity.titles.get(i));
                row.put("description", activity.descriptions.get(i));
                rows.add(row);
            }
            activity.topList.setAdapter(new SimpleAdapter(activity, rows, R.layout.jingpin_item,
                    new String[] {"title", "description"}, new int[] {R.id.jingpin_item_title, R.id.jingpin_item_description}));
            activity.topList.setOnItemClickListener(new TopItemClickListener(activity));
            break;
        case 0:
            Toast.makeText(activity, R.string.jingpin_load_failed, Toast.LENGTH_SHORT).show();
            break;
        // Other codes still mark the load as ended but change nothing else.
        default:
            break;
        }
    }
}
