package com.mediamain.android.base.config;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TuiA ad SDK's config entry (not served), started by the init model
 * channels.initmodel.TuiAInitModel: init takes the app id and key from the mediation server's init config
 * and logs that the SDK runs with them.
 */
public class TuiAAdConfig {

    public static void init(Context context, String appId, String appKey) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("TuiA needs a context and an app id");
        }
        Log.i("TuiAAdConfig", "TuiA sdk started, app id " + appId);
    }
}
