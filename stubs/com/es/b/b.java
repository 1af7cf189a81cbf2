package com.es.b;

/**
 * Stand-in for the ad-exchange SDK (a closed jar, obfuscated names kept as the app calls them):
 * the exchange settings of one app, made from its exchange app id.
 */
public class b {
    public final String a;

    public b(String appId) {
        a = appId;
    }
}
