/*
 * Worker thread that decodes a saved GIF and re-encodes it through the native encoder, one frame
 * at a time. Each frame gets a centered square crop (or the full frame), optional scaling, and a
 * gray filter or box blur. ORIGINAL skips the re-encoding and shares the source path instead. A
 * decode failure sends -260 with the error text and nothing else. progress is written here and
 * read on the UI thread, so it is volatile.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.image.gif.JNI;
import com.mt.image.GifDecoder;
import com.mt.tools.GifState;

/**
 * Makes a GIF in one of the share formats from a saved GIF, frame by frame, then hands it to
 * sharing with message 262 (arg1: the share target). With reportProgress it also drives the save
 * dialog of the screen (273 show, 263 progress, 274 close).
 */
class GifFormatTask extends Thread {
    /**
     * Format codes passed as format. BIG has no branch of its own, so it gets the full-size square
     * crop at scale 1 with no filter.
     */
    static final int ORIGINAL = 0, BIG = 1, MIDDLE = 2, SMALL = 3, BLUR = 4, LIGHT_BLUR = 5,
            GRAY = 6, NO_CROP = 7;
    final Handler handler;
    private final String srcPath;
    private final String destPath;
    private final int format;
    private final int target;
    private final boolean reportProgress;
    /** Percent of the frames written, read by the screen's updateProgress. */
    volatile int progress;

    GifFormatTask(Handler handler, String srcPath, String destPath, int format, int target,
                  boolean reportProgress) {
        this.handler = handler;
        this.srcPath = srcPath;
        this.destPath = destPath;
        this.format = format;
        this.target = target;
        this.reportProgress = reportProgress;
    }

    @Override
    public void run() {
        GifDecoder gif = GifDecoder.decode(srcPath);
        if (gif == null) {
            handler.obtainMessage(-260, "图片格式出错！").sendToTarget();
            return;
        }
        // ORIGINAL shares the source file untouched and never shows the save dialog.
        if (format == ORIGINAL) {
            GifState.path = srcPath;
            handler.obtainMessage(262, target, 0).sendToTarget();
            return;
        }
        if (reportProgress) {
            handler.sendEmptyMessage(273);
        }
        Bitmap first = gif.frames.get(0);
        // Centered square on the first frame's shorter side: a 640x480 frame gives side 480 and
        // the rect (80,0)-(560,480). Every frame is cut with this same rect.
        int side = Math.min(first.getWidth(), first.getHeight());
        Rect crop = format == NO_CROP
                ? new Rect(0, 0, first.getWidth(), first.getHeight())
                : new Rect((first.getWidth() - side) / 2, (first.getHeight() - side) / 2,
                (first.getWidth() + side) / 2, (first.getHeight() + side) / 2);
        float scale = format == MIDDLE ? 0.75f : format == SMALL ? 0.5f : 1f;
        // The scaled size never drops below 1 pixel; MIDDLE on a 480 square gives 360x360.
        int width = Math.max(1, (int) (crop.width() * scale));
        int height = Math.max(1, (int) (crop.height() * scale));
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (format == GRAY) {
            ColorMatrix gray = new ColorMatrix();
            gray.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(gray));
        }
        JNI jni = new JNI();
        jni.SaveGifInit(destPath, gif.frames.size(), width, height, gif.delay);
        int[] pixels = new int[width * height];
        for (int i = 0; i < gif.frames.size(); i++) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawBitmap(gif.frames.get(i), crop, new Rect(0, 0, width, height), paint);
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            if (format == BLUR || format == LIGHT_BLUR) {
                // Two passes, rows then columns, make a 2D box blur. BLUR averages a 9-pixel
                // window (radius 4), LIGHT_BLUR a 3-pixel one.
                int radius = format == BLUR ? 4 : 1;
                boxBlur(pixels, width, height, radius, true);
                boxBlur(pixels, width, height, radius, false);
            }
            jni.SaveGifAddFrame(pixels, i);
            // Integer percent: with 8 frames, after the third frame it is 3*100/8 = 37.
            progress = (i + 1) * 100 / gif.frames.size();
            if (reportProgress) {
                handler.sendEmptyMessage(263);
            }
        }
        jni.SaveGifFinish();
        if (reportProgress) {
            handler.sendEmptyMessage(274);
        }
        GifState.path = destPath;
        handler.obtainMessage(262, target, 0).sendToTarget();
    }

    /** Where a GIF made for sharing is written. */
    static String sharePath(String fileName) {
        new java.io.File(AppConfig.tempPath).mkdirs();
        return AppConfig.tempPath + "/" + fileName;
    }

    /** One pass of a box blur along rows (or columns), in place. */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width, length = rows ? width : height;
        // Each line is copied out first so the averages read unblurred neighbours, not values
        // already written in this pass.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[rows ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line ends, and n counts only the pixels present: at
                // i=0 with radius 4 it averages 5 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                // Alpha is forced opaque, so any source alpha is dropped.
                pixels[rows ? l * width + i : i * width + l] = 0xff000000 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
