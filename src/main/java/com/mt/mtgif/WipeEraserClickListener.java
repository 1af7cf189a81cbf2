/*
 * Switches the wipe tool to the eraser. It does so only in pen mode: it swaps both button images,
 * clears isPenMode and sets the paint view's eraser paint.
 */
package com.mt.mtgif;

import android.view.View;

/**
 * 擦除
 */
class WipeEraserClickListener implements android.view.View.OnClickListener
{
    final ActivityMagicWipe wipe;
    
    WipeEraserClickListener(ActivityMagicWipe activity)
    {
        wipe = activity;
    }

    @Override
    public void onClick(View v) {
        if (wipe.isPenMode) {
            wipe.eraserButton.setBackgroundResource(R.drawable.paint_remover);
            wipe.penButton.setBackgroundResource(R.drawable.paint_pen);
            wipe.isPenMode = false;
            wipe.paintView.setEraserPaint();
        }
    }
}
