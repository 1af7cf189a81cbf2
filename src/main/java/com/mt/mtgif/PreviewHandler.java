/*
 * Applies results posted by ActivityPreviewGif's background work to the UI, switching on
 * message.what. Two codes carry a size in KB in arg1, with -1 shown as an error text, and both
 * clear isProcessing. One of them also recomputes the prev/next buttons from selectedPath's index.
 * Other codes show toasts, mark the GIF saved and launch sharing, update progress, or show and
 * dismiss saveDialog. Any exception is logged, not thrown.
 */
package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mt.tools.GifShareLauncher;
import com.mt.tools.GifState;

class PreviewHandler extends Handler {
    final ActivityPreviewGif activity;

    PreviewHandler(ActivityPreviewGif activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try{
        switch (message.what) {
            case -260:
                // The toast text is message.obj.toString(); a null obj ends in the catch below and
                // is only logged.
                activity.toastHelper.show(message.obj.toString(), Toast.LENGTH_SHORT);
                break;
            case 11:
                activity.isProcessing = false;
                int size = message.arg1;
                String real_gif_size = size+"";
                // For example, arg1 of 120 shows the total label plus 120KB, while -1 puts the
                // errorNum string in front of the unit.
                if(size == -1){
                    real_gif_size = activity.getString(R.string.errorNum);
                }
                activity.sizeText.setText(activity.getString(R.string.total_size)
                        + real_gif_size + "KB");
                // With a single path, both buttons end up disabled, since index 0 is also the last
                // index.
                int posi = activity.imagePaths.indexOf(activity.selectedPath);
                if (posi==0) {
                  //表示索引是第一个，设置按钮不可选
                    activity.prevButton.setBackgroundResource(R.drawable.prev_disable);
                    activity.prevButton.setClickable(false);
                }else{
                    activity.prevButton.setBackgroundResource(R.drawable.prev_image);
                    activity.prevButton.setClickable(true);
                }
                if (posi == activity.imagePaths.size()-1) {
                    activity.nextButton.setBackgroundResource(R.drawable.next_disable);
                    activity.nextButton.setClickable(false);
                }else{
                    activity.nextButton.setBackgroundResource(R.drawable.next_image);
                    activity.nextButton.setClickable(true);
                }
                  if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                      activity.progressDialog.dismiss();
                  }
                break;
            case 15:
                {
                    activity.isProcessing = false;
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    int gifSize = message.arg1;
                    String gifSizeText = gifSize+"";
                    if(gifSize == -1){
                        gifSizeText = activity.getString(R.string.errorNum);
                    }
                    activity.sizeText.setText(activity.getString(R.string.total_size)
                            + gifSizeText + "KB");
                    break;
                }
            case 272:

                activity.toastHelper.show("图片操作失败，请重新选图", Toast.LENGTH_SHORT);
                
                break;
            case 262:
                // GifState.saved is static, so the mark lasts beyond this activity. arg1 is passed
                // unchanged to GifShareLauncher.launch together with false.
                GifState.saved = true;
            	activity.isSaving = false;
                GifShareLauncher.launch(activity, message.arg1, false);

                break;
            case 263:

                activity.updateProgress();
                break;
            // Title and message are set again each time before the shared saveDialog is shown.
            case 273:
                activity.saveDialog.setTitle(activity.getResources().getString(
                        R.string.title_prompt));
                activity.saveDialog.setMessage(activity.getResources().getString(
                        R.string.save_info));
                activity.saveDialog.show();
                break;

            case 274:

                if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
                    activity.saveDialog.dismiss();
                }

                break;
            default:
                break;
        }
        // super.handleMessage runs for every code, including the unknown ones the switch ignores.
        super.handleMessage(message);
        }catch(Exception e)
        {
            com.mt.tools.AppLog.error(e);
        }
    }
}
