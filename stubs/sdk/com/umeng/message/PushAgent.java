package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/** Stand-in for the Umeng push SDK (com.umeng.message): the push agent; getting it hands Umeng the app context. */
public final class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        UMConfigure.setContext(context);
        return instance;
    }
}
