package com.mt.tools;

import android.view.View;

import com.meitu.util.net.DownloadService;

/**
 * Closes the update dialog and downloads the new version, opening it when done.
 */
class UpdateDownloadClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    final String url;

    UpdateDownloadClickListener(UpdateDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    public void onClick(View v) {
        // Cleared before dismiss, so anything reading it after dismiss sees that the download was
        // chosen.
        dialog.shouldShow = false;
        dialog.dismiss();
        // The application context lets the download outlive the dialog's screen.
        DownloadService.startDownload(dialog.getContext().getApplicationContext(), url, null, true, true);
    }
}
