package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Splash adapter of ReflectiveDownloadChannel: the same network's splash ad, whose SDK the channel
 * has set to ask before a download.
 */
public final class ReflectiveDownloadSplashAd extends ReflectiveSplashAd {
    public ReflectiveDownloadSplashAd(Activity activity, String sdkName, String channel, String packageName, ViewGroup container, String placement, AdBean bean, SplashAdListener listener) {
        super(activity, sdkName, channel, packageName, container, placement, bean, listener);
    }
}
