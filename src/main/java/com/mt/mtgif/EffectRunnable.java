package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.image.gif.NDKUtil;
import com.mt.image.ImageScaler;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Writes the activity's effectId into every frame through the native effect code, then hands back
 * to EffectHandler. The frame on show is a copy in AppConfig.bitmapList at this time
 * (stopPlayback), so it is written there and resumePlayback moves it into the shown bitmap.
 */
class EffectRunnable implements Runnable {
    /**
     * Pixels of each frame before any effect, keyed by the bitmap the animation shows for it, so
     * each effect starts from the picture and the first item of a tab gives the picture back.
     */
    private static final Map<Bitmap, int[]> originals = new WeakHashMap<Bitmap, int[]>();

    final ActivitySetEffect effectActivity;

    EffectRunnable(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void run() {
        int count = AppConfig.bitmapList.size();
        for (int i = 0; i < count; i++) {
            // frames follows playback order, so backward order keeps list index i at count - 1 - i.
            int shownIndex = effectActivity.forward ? i : count - 1 - i;
            Bitmap shown = ((BitmapDrawable) effectActivity.frames[shownIndex]).getBitmap();
            Bitmap target = AppConfig.bitmapList.get(i);
            int[] source;
            // The map is shared by every run, and WeakHashMap has no locking of its own.
            synchronized (originals) {
                // The first run for a bitmap stores its pixels and later runs reuse them, so
                // effects never build on each other.
                source = originals.get(shown);
                if (source == null) {
                    source = ImageScaler.getPixels(shown);
                    originals.put(shown, source);
                }
            }
            // A copy, so the stored pixels stay the plain picture for the next effect.
            int[] pixels = source.clone();
            int w = target.getWidth();
            // Width and height come from the target, so it must have the size of the shown bitmap
            // whose pixels fill the array.
            NDKUtil.applyEffect(pixels, w, target.getHeight(), effectActivity.effectId);
            target.setPixels(pixels, 0, w, 0, 0, w, target.getHeight());
        }
        // Sent only once, after every frame is written.
        effectActivity.handler.sendEmptyMessage(EffectHandler.MSG_EFFECT_DONE);
    }
}
