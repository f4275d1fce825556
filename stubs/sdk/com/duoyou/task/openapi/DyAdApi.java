// Stand-in for the Duoyou task SDK (com.duoyou.task.openapi), which no registry serves: the app only starts it.
package com.duoyou.task.openapi;

import android.content.Context;

/** Keeps what it was started with; the task wall itself is not rebuilt. */
public final class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    private Context context;
    private String appId;

    private DyAdApi() {
    }

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, String extra, boolean debug) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
