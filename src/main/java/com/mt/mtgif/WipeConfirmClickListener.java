/*
 * Finishes the wipe step. With nothing painted it shows a hint dialog and stops. Otherwise it
 * takes the painted mask bitmap and opens a MaskMergeDialog for the current frame index. A null
 * mask bitmap leaves the screen unchanged.
 */
package com.mt.mtgif;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.mt.view.MaskMergeDialog;

/**
 * 完成涂抹
 *
 */
class WipeConfirmClickListener implements android.view.View.OnClickListener
{
    final ActivityMagicWipe wipe;
    
    WipeConfirmClickListener(ActivityMagicWipe activity)
    {
        wipe = activity;
    }

    @Override
    public void onClick(View v) {
        if (!wipe.paintView.ismPainted()) {
            new AlertDialog.Builder(wipe).setMessage("请涂鸦你所想动的区域").setPositiveButton("确定", new WipeHintConfirmListener(this)).show();
            return;
        }

        Bitmap bitmap = wipe.paintView.getPaintBitmap();
        if (null != bitmap) {
            MaskMergeDialog mergeDialog = new MaskMergeDialog(wipe, R.style.alertdialogstyle, wipe.frameIndex, bitmap);
            mergeDialog.showDialog();
        }
    }
}
