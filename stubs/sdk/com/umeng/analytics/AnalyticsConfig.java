/*
 * Stand-in for the Umeng analytics SDK (not served on Maven Central): only the members this app
 * calls. Nothing is collected or sent.
 */
package com.umeng.analytics;

/**
 * Analytics settings.
 */
public class AnalyticsConfig {
    /** Whether reports would be sent encrypted. */
    private static boolean encrypt;

    private AnalyticsConfig() {
    }

    public static void enableEncrypt(boolean enable) {
        // The flag is only stored and nothing here reads it; Umeng's SDK uses it to encrypt the
        // reports it sends.
        encrypt = enable;
    }
}
