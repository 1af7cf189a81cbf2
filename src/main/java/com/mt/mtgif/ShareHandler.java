/*
 * Applies background results to ActivitySaveAndShare's UI by message.what, using the same codes as
 * PreviewHandler's matching cases. These cover a failure toast, marking the GIF saved and
 * launching sharing with arg1, progress updates, and showing or dismissing saveDialog. Exceptions
 * are logged, not rethrown.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mt.tools.GifShareLauncher;
import com.mt.tools.GifState;

class ShareHandler extends Handler {
    final ActivitySaveAndShare activity;

    ShareHandler(ActivitySaveAndShare activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try{
            switch (message.what) {
                case 272:
                    activity.toastHelper.show("图片操作失败，请重新选图", Toast.LENGTH_SHORT);
                    break;
                case 262:

                    GifState.saved = true;
                    activity.isSaving = false;
                    GifShareLauncher.launch(activity,  message.arg1, false);

                    break;
                
                case 263:

                    activity.updateProgress();

                    break;
                
                case 273:
                    activity.saveDialog.setTitle(activity.getResources().getString(R.string.title_prompt));
                    activity.saveDialog.setMessage(activity.getResources().getString(R.string.save_info));
                    // Unlike the PreviewHandler case, this prompt ignores touches outside it, so
                    // tapping outside does not close it while saving runs.
                    activity.saveDialog.setCanceledOnTouchOutside(false);
                    activity.saveDialog.show();
                    break;
                case 274:
                    // The dismiss is skipped when the dialog is absent or already hidden, so
                    // repeated dismiss codes do no harm.
                    if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
                        activity.saveDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }catch(Exception e)
        {
            com.mt.tools.AppLog.error(e);
        }
    }
}
