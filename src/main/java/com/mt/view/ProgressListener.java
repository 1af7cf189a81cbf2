package com.mt.view;

/**
 * A screen that takes a series of frames, asked whether a capture may start.
 */
public interface ProgressListener {
    /**
     * False while a capture may not begin.
     */
    boolean canCapture();
}
