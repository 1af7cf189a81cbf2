/*
 * Maps a clicked row's position to the same index in ActivityJingpin's urls and opens that string
 * with a view intent.
 */
package com.mt.mtgif;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the link of the recommended app clicked.
 */
class TopItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityJingpin activity;

    TopItemClickListener(ActivityJingpin activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // urls must hold a String at each list position, in list order. The system chooses what
        // handles the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) activity.urls.get(position))));
    }
}
