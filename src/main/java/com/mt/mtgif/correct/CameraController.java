package com.mt.mtgif.correct;

import com.mt.view.MagicCameraView;

/**
 * Knows which camera the correction is for.
 */
public class CameraController {
    private static final CameraController instance = new CameraController();

    public static CameraController getInstance() {
        return instance;
    }

    /** The id of the back camera, the one that needs correcting. */
    public int getFacingIndex() {
        // false asks for the back camera, the only one corrected.
        return MagicCameraView.findCamera(false);
    }
}
