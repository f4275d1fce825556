package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): its set-up, as the Kuaishou channel starts it. init records the
 * config; the load manager answers the ad requests.
 */
public class KsAdSDK {
    static volatile SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void setPersonalRecommend(boolean enable) {
        Log.i("KsAdSDK", "personal recommend " + enable);
    }

    public static String getSDKVersion() {
        return "3.3.40";
    }
}
