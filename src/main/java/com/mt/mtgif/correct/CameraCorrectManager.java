package com.mt.mtgif.correct;

import android.hardware.Camera;

/**
 * Tells the settings screen whether the device has more than one camera.
 */
public class CameraCorrectManager {
    private static final CameraCorrectManager instance = new CameraCorrectManager();

    public static CameraCorrectManager getInstance() {
        return instance;
    }

    public boolean hasMultipleCameras() {
        // Counts every camera, whichever way it faces.
        return Camera.getNumberOfCameras() > 1;
    }
}
