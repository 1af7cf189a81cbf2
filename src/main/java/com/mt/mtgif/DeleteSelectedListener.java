/*
 * Collects the paths of the selected GIFs, deletes each one through ActivitySelectGif.deleteGif,
 * shows a toast with the count, reloads the list and returns the grid to mode 0.
 */
package com.mt.mtgif;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm button of mode 1: deletes the selected GIFs and goes back to mode 0.
 */
class DeleteSelectedListener implements View.OnClickListener {
    final ActivitySelectGif activity;

    DeleteSelectedListener(ActivitySelectGif activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All paths are gathered before any delete, so each position still indexes gifPaths as it
        // was; loadGifs rebuilds the list afterwards.
        List paths = new ArrayList();
        for (Object position : activity.selectedPositions) {
            paths.add(activity.gifPaths.get((Integer) position));
        }
        for (Object path : paths) {
            ActivitySelectGif.deleteGif(activity, (String) path);
        }
        // The count shown is the number of paths passed to deleteGif.
        activity.toastHelper.show(activity.getString(R.string.mygif_deleted, paths.size()), Toast.LENGTH_SHORT);
        activity.loadGifs();
        activity.setMode(0);
    }
}
