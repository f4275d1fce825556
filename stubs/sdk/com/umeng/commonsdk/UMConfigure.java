package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng common SDK (com.umeng.commonsdk): its set-up; getInitStatus tells whether init ran. */
public final class UMConfigure {
    private static volatile boolean initialized;
    private static volatile Context context;

    public static void init(Context context, String appKey, String channel) {
        setContext(context);
        initialized = true;
    }

    public static boolean getInitStatus() {
        return initialized;
    }

    /** The app context Umeng was given (by init or PushAgent), or null. */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        UMConfigure.context = context.getApplicationContext();
    }
}
