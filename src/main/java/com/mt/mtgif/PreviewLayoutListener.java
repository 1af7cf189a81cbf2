package com.mt.mtgif;

import android.view.ViewGroup;

/**
 * Once the preview area is laid out, sizes the preview to the largest square it holds: the GIF is
 * saved square (GifSaveDialog), so the preview shows the frames as they will be saved.
 */
class PreviewLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final ActivitySetEffect effectActivity;

    PreviewLayoutListener(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void onGlobalLayout() {
        int side = Math.min(effectActivity.previewLayout.getWidth(), effectActivity.previewLayout.getHeight());
        ViewGroup.LayoutParams params = effectActivity.previewView.getLayoutParams();
        // setLayoutParams triggers another layout, so returning when the size already fits stops
        // an endless loop. A side of 0 means the area isn't laid out yet.
        if (side <= 0 || (params.width == side && params.height == side))
            return;
        params.width = side;
        params.height = side;
        effectActivity.previewView.setLayoutParams(params);
    }
}
