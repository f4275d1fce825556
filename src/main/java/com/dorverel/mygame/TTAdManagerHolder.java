/*
 * Starts the ad SDK once through init and hands out its TTAdManager through get.
 */
package com.dorverel.mygame;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲(CSJ) SDK: started once by init, its TTAdManager handed out by get.
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * Set only in the success callback, so a call made while init is pending or after a failure
     * starts TTAdSdk.init again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        // No check of sInit is made here, so init is expected to have run first.
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .appName(context.getString(R.string.app_name))
                .debug(BuildConfig.DEBUG)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                sInit = true;
            }

            @Override
            public void fail(int code, String message) {
                Log.e(TAG, "CSJ init failed: " + code + " " + message);
            }
        });
    }
}
