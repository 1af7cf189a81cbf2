/*
 * On click, opens a single-choice dialog listing ChoiceAdapter's options with the first one
 * preselected. Item picks go to ChoiceItemListener and cancel goes to ChoiceCancelListener.
 */
package com.mt.mtgif;

import android.app.AlertDialog;
import android.view.View;

class ShowChoiceDialogListener implements View.OnClickListener {
    final ActivityPreviewGif activity;

    ShowChoiceDialogListener(ActivityPreviewGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        com.mt.tools.AppLog.debug("file", "selectedPath-->" + activity.selectedPath);
        // Keeps the text after the last slash as the file name. A path with no slash is kept
        // whole, because lastIndexOf returns -1 and substring(0) is the full string.
        activity.selectedFileName = activity.selectedPath.substring(
                activity.selectedPath.lastIndexOf("/") + 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.cover_format_infos);
        builder.setIcon(null);
        builder.setSingleChoiceItems(new ChoiceAdapter(activity, activity),
                0, new ChoiceItemListener(this));
        builder.setNegativeButton(
                activity.getResources().getString(R.string.cancel),
                new ChoiceCancelListener(this));
        builder.create();
        builder.show();
    }
}
