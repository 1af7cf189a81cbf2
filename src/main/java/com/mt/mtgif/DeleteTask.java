package com.mt.mtgif;

/**
 * Deletes the GIF shown (file, thumbnail, media entry) off the main thread, then lets the screen
 * move on.
 */
class DeleteTask extends Thread {
    final ActivityPreviewGif activity;

    DeleteTask(ActivityPreviewGif activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once, so onDeleted gets the path that was deleted even if selectedPath changes
        // meanwhile.
        final String path = activity.selectedPath;
        ActivitySelectGif.deleteGif(activity, path);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.onDeleted(path);
            }
        });
    }
}
