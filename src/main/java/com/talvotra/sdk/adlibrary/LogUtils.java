package com.talvotra.sdk.adlibrary;

import android.util.Log;

/**
 * The SDK's log: errors carry an SdkError's code, message and detail. Never throws.
 */
public class LogUtils {
    private static final String TAG = "TalvotraSdk";

    private LogUtils() {
    }

    public static void error(SdkError error) {
        error(TAG, error);
    }

    /** Init and config errors pass force = true; every error reaches the log either way. */
    public static void error(SdkError error, boolean force) {
        error(TAG, error);
    }

    public static void error(String tag, SdkError error) {
        if (error == null) {
            return;
        }
        error(tag, format(error));
    }

    public static void error(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void debug(String tag, SdkError error) {
        if (error != null) {
            debug(tag, format(error));
        }
    }

    /** A debug line set apart so that a load's steps are easy to follow in the log. */
    public static void debugLine(String tag, String msg) {
        debug(tag, "---------- " + msg);
    }

    public static void notice(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    private static String format(SdkError error) {
        String detail = error.getDetail();
        return String.format("(%d) %s%s", error.getCode(), error.getMessage(),
                detail == null || detail.isEmpty() ? "" : " " + detail);
    }
}
