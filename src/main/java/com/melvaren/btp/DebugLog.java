package com.melvaren.btp;

import android.util.Log;

/**
 * Logging for the printer library: traces go to logcat only in debug mode, exceptions always.
 * A trace is tagged with the calling class and method.
 */
final class DebugLog {

    private static final String TAG = "BTP";
    private static boolean debugMode = false;

    private DebugLog() {
    }

    static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    static boolean isDebugMode() {
        return debugMode;
    }

    static void logTrace() {
        logTrace("");
    }

    static void logTrace(String msg) {
        if (debugMode) {
            StackTraceElement caller = new Throwable().getStackTrace()[msg.isEmpty() ? 2 : 1];
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + "(): " + msg);
        }
    }

    static void logException(Throwable e) {
        logException("", e);
    }

    static void logException(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    static String bytesToHex(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(bytesToHex(b));
        }
        return sb.toString();
    }
}
