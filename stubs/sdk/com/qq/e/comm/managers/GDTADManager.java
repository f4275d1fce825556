package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the GDT ad SDK (com.qq.e): its set-up; ads load only after initWith with an app id. */
public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private volatile String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
        return isInitialized();
    }

    public boolean isInitialized() {
        return appId != null;
    }
}
