package com.talnobex.common.utils;

import android.util.Log;

/** Stand-in for the WM ad SDK (com.talnobex): the SDK's log. */
public final class DebugLog {
    public static void release_e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void W(String tag, String msg) {
        Log.w(tag, msg);
    }
}
