package com.mt.tools;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mt.mtgif.R;
import com.mt.mtgif.setting.UpdateInfo;

/**
 * Offers a newer version; its button downloads it. shouldShow stays true until the download is
 * chosen.
 */
public class UpdateDialog extends Dialog {
    /**
     * Cleared by the download button's listener.
     */
    public boolean shouldShow = true;

    public UpdateDialog(Context context, UpdateInfo info) {
        super(context);
        setTitle(R.string.update_found);
        setContentView(R.layout.update_dialog);
        ((TextView) findViewById(R.id.update_dialog_info)).setText(context.getString(R.string.update_info, info.version, info.description));
        findViewById(R.id.update_dialog_download).setOnClickListener(new UpdateDownloadClickListener(this, info.url));
    }
}
