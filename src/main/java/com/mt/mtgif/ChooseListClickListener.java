/*
 * Opens the single-choice dialog for picking a GIF output format. Before the dialog is built, it
 * records the current GIF's file name on the show activity and in ActivitySetEffect's static
 * currentPath.
 */
package com.mt.mtgif;

import android.app.AlertDialog;
import android.view.View;

class ChooseListClickListener implements View.OnClickListener {
    final ActivityShowGif showActivity;

    ChooseListClickListener(ActivityShowGif activityShowGif) {
        showActivity = activityShowGif;
    }

    public void onClick(View view) {
        // Takes the text after the last slash; for example, "/a/b/c.gif" gives "c.gif". If there
        // is no slash, lastIndexOf returns -1, so the start index is 0 and the whole path is kept.
        showActivity.fileName = showActivity.gifPath.substring(showActivity.gifPath.lastIndexOf("/") + 1);
        ActivitySetEffect.currentPath = showActivity.fileName;
        AlertDialog.Builder builder = new AlertDialog.Builder(showActivity);
        builder.setTitle(R.string.choose_gif_format);
        builder.setIcon(null);
        // Row 0 is preselected. Row taps go to ChoiceItemClickListener, which is handed this
        // listener so it can reach the activity.
        builder.setSingleChoiceItems(new ChoiceListAdapter(showActivity, showActivity), 0, new ChoiceItemClickListener(this));
        builder.setNegativeButton(showActivity.getResources().getString(R.string.cancel), new ChooseCancelListener(this));
        builder.create();
        builder.show();
    }
}
