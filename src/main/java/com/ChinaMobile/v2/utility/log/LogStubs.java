/*
 * Logging helpers whose two methods have empty bodies, so calling them produces no output.
 */
package com.ChinaMobile.v2.utility.log;

public class LogStubs {

    // No-op.
    public static void logError(String TAG, String description) {
    }

    // No-op.
    public static void logDebug(String TAG, String description) {
    }

}
