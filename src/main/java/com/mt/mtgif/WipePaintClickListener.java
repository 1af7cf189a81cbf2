/*
 * Switches the wipe tool to the pen. It does so only when not in pen mode: it swaps both button
 * images, sets isPenMode and sets the paint view's normal paint.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * 画笔
 */
class WipePaintClickListener implements android.view.View.OnClickListener
{
    final ActivityMagicWipe wipe;
    
    WipePaintClickListener(ActivityMagicWipe activity)
    {
        wipe = activity;
    }

    @Override
    public void onClick(View v) {
        if (!wipe.isPenMode) {
            wipe.eraserButton.setBackgroundResource(R.drawable.paint_remover2);
            wipe.penButton.setBackgroundResource(R.drawable.paint_pen2);
            wipe.isPenMode = true;
            wipe.paintView.setNormalPaint();
        }
    }
}
