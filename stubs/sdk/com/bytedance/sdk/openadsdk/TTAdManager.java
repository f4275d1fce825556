// Stand-in for the CSJ (ByteDance) ad SDK com.bytedance.sdk.openadsdk, which no registry serves: the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public static final String SDK_VERSION = "stand-in-1.0";

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in needs no runtime permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
