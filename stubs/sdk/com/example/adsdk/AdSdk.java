package com.example.adsdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the ad SDK that ReflectiveChannel and ReflectiveDownloadChannel reach by name
 * (ReflectiveChannelInfo, ReflectiveDownloadChannelInfo): its start. Ads load only after init with
 * an app id. setDownloadDirect tells whether a click on a download ad downloads at once or asks
 * first; the stand-in's ads only log it.
 */
public final class AdSdk {
    static volatile String appId;
    static volatile boolean downloadDirect = true;

    public static void init(Context context, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            AdSdk.appId = appId;
        }
    }

    public static void setDownloadDirect(boolean direct) {
        downloadDirect = direct;
    }
}
