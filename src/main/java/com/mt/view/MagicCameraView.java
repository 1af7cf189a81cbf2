/*
 * Shows one camera's preview on this surface and turns single preview frames into upright bitmaps.
 * The surface callbacks open the camera chosen by frontFacing (surfaceCreated), start its preview
 * (surfaceChanged) and release it (surfaceDestroyed), and changeCamera runs the same three steps
 * for the other side. requestFrame hands the next frame to frameCallback, and toPicture converts
 * such a frame's NV21 bytes.
 */
package com.mt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mt.mtgif.correct.AdjustState;
import com.mt.tools.AppLog;

/**
 * Camera preview of both GIF cameras: opens the front or back camera on this surface, switches
 * them and the flash, and hands preview frames to frameCallback.
 */
public class MagicCameraView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null while no camera is open: surfaceCreated sets it and surfaceDestroyed releases it and
     * sets it back to null.
     */
    public Camera camera;
    public SurfaceHolder holder;
    public boolean frontFacing;
    public boolean flashOn;
    public Camera.PreviewCallback frameCallback;
    /** The user's correction of the back camera's turn, in degrees. */
    public int correction;

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        correction = AdjustState.getInstance().getDegrees();
    }

    /**
     * Returns the index of the first camera with that facing, or -1 when the device has none.
     */
    public static int findCamera(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasFrontCamera() {
        return findCamera(true) >= 0;
    }

    public boolean hasBackCamera() {
        return findCamera(false) >= 0;
    }

    /** The turn that makes this camera's pictures upright on the portrait screen. */
    public int getOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findCamera(frontFacing), info);
        // The user's correction applies only to the back camera. For example, a back camera at 90
        // with a correction of 270 gives (90 + 270) % 360 = 0, while a front camera at 270 stays
        // 270.
        return (info.orientation + (frontFacing ? 0 : correction)) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Called by the activities as well as by the surface, so a second call keeps the camera.
        int id = findCamera(frontFacing);
        if (camera != null || id < 0) {
            return;
        }
        try {
            camera = Camera.open(id);
            // A freshly opened camera starts with its torch off, so the flag is reset to match.
            flashOn = false;
            camera.setDisplayOrientation(getOrientation());
            camera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {
            AppLog.logException(e);
            // Releases a camera that opened but then failed to set up, so camera is null again and
            // a later call can retry.
            surfaceDestroyed(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            // Drops any requested frame before the camera is stopped and released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void changeCamera(boolean front) {
        // frontFacing must change first, because surfaceCreated picks the camera from it; it also
        // returns early while the old camera is still held, so the release has to come before it.
        frontFacing = front;
        surfaceDestroyed(holder);
        surfaceCreated(holder);
        startPreview();
    }

    /**
     * Needs an open camera; each call flips the torch between on and off.
     */
    public void setFlashMode() {
        Camera.Parameters params = camera.getParameters();
        flashOn = !flashOn;
        params.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
    }

    /** Asks the camera for one preview frame, delivered to frameCallback. */
    public void requestFrame() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(frameCallback);
        }
    }

    /** Turns an NV21 preview frame into an upright picture. */
    public Bitmap toPicture(byte[] nv21) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each value is fixed point with 10 fractional bits. For example, Y = 235 with U =
                // V = 128 gives lum 219 and c = 261048, so r, g and b each come out as 261048 >>
                // 10 = 254.
                int lum = (nv21[y * w + x] & 0xff) - 16;
                // The chroma plane starts after the w*h luma bytes and holds one V,U pair for each
                // 2x2 block. With w = 4, pixel (3,3) reads at 16 + 1*4 + 2 = 22.
                int uv = w * h + (y >> 1) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int c = 1192 * Math.max(lum, 0);
                int r = clamp(c + 1634 * v);
                int g = clamp(c - 833 * v - 400 * u);
                int b = clamp(c + 2066 * u);
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap frame = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        Matrix turn = new Matrix();
        turn.postRotate(getOrientation());
        // Uses the same turn as the preview display, so the bitmap looks as it did on screen.
        return Bitmap.createBitmap(frame, 0, 0, w, h, turn, true);
    }

    private static int clamp(int value) {
        // Caps the value at 262143 (18 bits), so the shift by 10 leaves a channel from 0 to 255.
        return Math.min(Math.max(value, 0), 262143) >> 10;
    }
}
