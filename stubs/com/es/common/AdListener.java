package com.es.common;

/**
 * Stand-in for the ad-exchange SDK's load callback (the real SDK is a closed jar); called on the
 * main thread.
 */
public interface AdListener {
    void onAdLoaded(int count);

    void onAdFailed();
}
