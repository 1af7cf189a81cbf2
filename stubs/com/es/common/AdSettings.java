package com.es.common;

/**
 * Stand-in for the ad-exchange SDK's global settings (the real SDK is a closed jar).
 */
public class AdSettings {
    /** How many entries one request asks for. */
    public static int pageSize = 20;
    /** Whether a list once loaded is kept and shown again without asking the service. */
    public static boolean cacheEnabled = true;
}
